/*
 * Parses an APK file with Android's hidden PackageParser, then has its certificates collected,
 * choosing a code path by API level because the parser's constructor, parsePackage and
 * collectCertificates signatures differ between releases. The public entry point only dispatches;
 * each nested class creates a parser, parses the file and runs collectCertificates on the result
 * before returning it. The Context is read only on the pre-21 path, for display metrics.
 */
package com.didi.virtualapk.utils;

import android.content.Context;
import android.content.pm.PackageParser;
import android.os.Build;

import java.io.File;

public final class PackageParserCompat {
    /**
     * Example: API 27 with preview level 0 takes the V24 path, API 27 with a nonzero preview level
     * and any API 28 or later take the boolean path, API 22 takes Lollipop and API 19 takes
     * Legacy.
     */
    public static final PackageParser.Package a(Context context, File packageFile, int flags) throws PackageParser.PackageParserException {
        if (Build.VERSION.SDK_INT >= 24) {
            // A nonzero preview level on API 24+ marks a preview build. Those builds, and released
            // builds at API 28+, take the boolean-argument collectCertificates.
            if (Build.VERSION.SDK_INT < 28 && Build.VERSION.PREVIEW_SDK_INT == 0) {
                return PackageParserV24.a(context, packageFile, flags);
            }
            return PackageParserPPreview.a(context, packageFile, flags);
        } else if (Build.VERSION.SDK_INT >= 21) {
            return PackageParserLollipop.a(context, packageFile, flags);
        } else {
            return PackageParserLegacy.a(context, packageFile, flags);
        }
    }

    private static final class PackageParserPPreview {
        static final PackageParser.Package a(Context context, File packageFile, int flags) throws PackageParser.PackageParserException {
            PackageParser packageParser = new PackageParser();
            PackageParser.Package pkg = packageParser.parsePackage(packageFile, flags);
            // Passes ReflectUtil.b the name collectCertificates, a (Package, boolean) signature, a
            // null target and false as the flag.
            ReflectUtil.b(PackageParser.class, null, "collectCertificates", new Class[]{PackageParser.Package.class, boolean.class}, pkg, false);
            return pkg;
        }
    }

    private static final class PackageParserV24 {
        static final PackageParser.Package a(Context context, File packageFile, int flags) throws PackageParser.PackageParserException {
            PackageParser packageParser = new PackageParser();
            PackageParser.Package pkg = packageParser.parsePackage(packageFile, flags);
            // Same as the preview path but with an int parameter, forwarding the caller's flags.
            ReflectUtil.b(PackageParser.class, null, "collectCertificates", new Class[]{PackageParser.Package.class, int.class}, pkg, flags);
            return pkg;
        }
    }

    private static final class PackageParserLollipop {
        static final PackageParser.Package a(Context context, File packageFile, int flags) throws PackageParser.PackageParserException {
            PackageParser packageParser = new PackageParser();
            PackageParser.Package pkg = packageParser.parsePackage(packageFile, flags);
            // In this API range collectCertificates is called directly on the parser instance.
            packageParser.collectCertificates(pkg, flags);
            return pkg;
        }
    }

    private static final class PackageParserLegacy {
        /**
         * Declares no checked exception, unlike the other three paths.
         */
        static final PackageParser.Package a(Context context, File packageFile, int flags) {
            @SuppressWarnings("deprecation")
            PackageParser packageParser = new PackageParser(packageFile.getAbsolutePath());
            PackageParser.Package pkg = packageParser.parsePackage(packageFile, packageFile.getAbsolutePath(), context.getResources().getDisplayMetrics(), flags);
            // Here the parser instance, not null, is passed as the target, with an int flags
            // argument.
            ReflectUtil.b(PackageParser.class, packageParser, "collectCertificates", new Class[]{PackageParser.Package.class, int.class}, pkg, flags);
            return pkg;
        }
    }
}

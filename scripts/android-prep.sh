#!/usr/bin/env bash
# Android preparation for the plain-Maven build (run by exec-maven-plugin at generate-sources):
#  1. unpack every AAR that copy-dependencies put in target/aar-files; classes.jar and libs/*.jar into target/classes
#  2. aapt: R.java for the app package, its extra packages and every library package whose code uses its R,
#     and the compiled resource apk that Robolectric reads (binary resources mode)
#  3. com/android/tools/test_config.properties for Robolectric in target/test-classes
#  The servers' addresses (backend, DApp platform, Ethereum RPC, EOS node) are one generated values file that names
#  the backend stand-in on 127.0.0.1 at the given port.
# Usage: android-prep.sh <basedir> <app package> <extra app packages, colon separated> <backend port>
set -euo pipefail
BASE=${1:?basedir}; APP_PKG=${2:?app package}; APP_EXTRA=${3:-}; PORT=${4:?backend port}
T="$BASE/target"; AARS="$T/aars"; GEN="$T/generated-sources/r"; CLASSES="$T/classes"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$AARS" "$GEN" "$CLASSES"
for aar in "$T"/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  d="$AARS/$(basename "$aar" .aar)"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ] || [ ! -f "$CLASSES/.aars" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      rc=0; unzip -qq -o "$j" -x 'META-INF/*' -d "$CLASSES" 2>/dev/null || rc=$?
      [ $rc -eq 0 ] || [ $rc -eq 11 ] || exit $rc   # 11: nothing matched the META-INF exclusion
    done
    touch "$d"
  fi
done
touch "$CLASSES/.aars"
HOSTS="$T/generated-res"; mkdir -p "$HOSTS/values"; H="http://127.0.0.1:$PORT"
cat > "$HOSTS/values/hosts.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources>
  <string name="api_host" translatable="false">$H/</string>
  <string name="api_dapp" translatable="false">$H/dapp/</string>
  <string name="eth_rpc_url" translatable="false">$H/eth</string>
  <string name="eos_node_url" translatable="false">$H/eos/v1/chain/</string>
</resources>
XML
RES_ARGS=(); EXTRA="$APP_EXTRA"
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")
RES_ARGS+=(-S "$HOSTS")
for d in "$AARS"/*/; do
  d=${d%/}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  # a library package needs an R class when its code refers to <pkg>/R$...
  if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac "${pkg//./\/}/R\\$")" != 0 ]; then
    EXTRA="${EXTRA:+$EXTRA:}$pkg"
  fi
done
ASSETS="$BASE/src/main/assets"; ASSET_ARGS=(); [ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" -F "$T/resources.ap_"
CFG="$T/test-classes/com/android/tools"; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "android-prep: $(find "$GEN" -name R.java | wc -l) R.java files, apk $T/resources.ap_"

/*
 * Shows a web page inside a fragment under a title bar with back, close and more buttons, driven
 * by the extras of the "/base/web" route. The static openWeb helpers build that route with url,
 * title, type and showTitle (and optionally detail and imgUrl). onCreate and onNewIntent inject
 * those extras into the fields and then call setupFragment, which picks CommonFragment or
 * HotbedFragment by type, prepares the share popup and loads the fragment into fl_container. Title
 * text and load-end signals arrive as ReTitleEvent on the RxBus, and the subscription lives in a
 * CompositeDisposable cleared in onDestroy. The back button and the more menu dispatch to the
 * fragment by its runtime type.
 */
package com.dalsatix.wallet.android.features.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalsatix.wallet.android.features.dapp.ReTitleEvent;
import com.dalsatix.wallet.android.features.sweets.ShareWebWXPopup;
import com.dalsatix.wallet.base.RxBus;
import com.jaeger.library.StatusBarUtil;
import com.pandoras.wallet.android.R;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class CommonWebActivity extends SupportActivity {
    public static final String TAG = "CommonWebActivity";

    String url;
    String title = "";
    String detail = "";
    String imgUrl = "";
    /**
     * A value other than 0, 1 or 2 matches no case in setupFragment, so fragment keeps its
     * previous value, which is null on first creation.
     */
    int type = 0;  //0 不带分享 1带分享 2带分享的HotbedFragment
    boolean showTitle = true;
    private FrameLayout flContainer;
    private ImageView ivBack;
    private View viewLine;
    private ImageView ivFinish;
    private TextView tvTitle;
    private ImageView ivMore;
    /**
     * Rebuilt on each setupFragment call; share content is set only when showMenu is true, so for
     * type 0 the popup holds none.
     */
    private ShareWebWXPopup sharePopup = null;
    private PopupMenu popupMenu;
    /**
     * The fragment loaded into fl_container; the back button and menu items cast it to
     * CommonFragment or HotbedFragment to reach its methods.
     */
    SupportFragment fragment = null;

    /**
     * Set by setupFragment to false for type 0 and true for types 1 and 2; it decides the
     * visibility of the more button and whether the share popup gets content.
     */
    boolean showMenu = false;
    CompositeDisposable compositeDisposable;

    /**
     * Opens a page without sharing, as type 0 with the title shown.
     */
    public static void openWeb(Context context, String url, String title) {
        openWeb(context, url, title, 0);
    }

    public static void openWeb(Context context, String url, String title, int type) {
        openWeb(context, url, title, type, true);
    }

    /**
     * The only helper that also sends detail and imgUrl, which setupFragment hands to the share
     * popup for types 1 and 2; showTitle is sent as true.
     */
    public static void openWeb(Context context, String url, String title, String detail, String imgUrl, int type) {
        ARouter.getInstance().build("/base/web")
                .withString("url", url)
                .withString("title", title)
                .withString("detail", detail)
                .withString("imgUrl", imgUrl)
                .withInt("type", type)
                .withBoolean("showTitle", true)
                .navigation();
    }

    /**
     * Sends an empty title with type 0, letting the caller hide the title bar text.
     */
    public static void openWeb(Context context, String url, boolean showTitle) {
        openWeb(context, url, "", 0, showTitle);
    }

    /**
     * Sends no detail or imgUrl extras, so after injection those fields are null even when type
     * asks for sharing.
     */
    public static void openWeb(Context context, String url, String title, int type, boolean showTitle) {
        ARouter.getInstance().build("/base/web")
                .withString("url", url)
                .withString("title", title)
                .withInt("type", type)
                .withBoolean("showTitle", showTitle)
                .navigation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before setupFragment, which reads url, title, type and showTitle from
        // the fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_web_common);
        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_activity));
        if (Build.VERSION.SDK_INT >= 23) {
            // The light status-bar flag exists from API 23, so older versions skip it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        compositeDisposable = new CompositeDisposable();
        RxBus.instance.getInstance().observe(ReTitleEvent.class).subscribe(new Observer<ReTitleEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collecting the Disposable here is what lets onDestroy end the bus subscription.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ReTitleEvent event) {
                // A load-end event reveals the divider and back button; any other event only
                // replaces the title text.
                if (event.isLoadEnd()) {
                    viewLine.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(event.getTitle());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        flContainer = findViewById(R.id.fl_container);
        ivBack = findViewById(R.id.iv_back);
        viewLine = findViewById(R.id.view_line);
        ivFinish = findViewById(R.id.iv_finish);
        tvTitle = findViewById(R.id.tv_title);
        ivMore = findViewById(R.id.iv_more);
        // setupFragment hides this button again when showMenu is false.
        ivMore.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(clickListener);
        ivFinish.setOnClickListener(clickListener);
        tvTitle.setOnClickListener(clickListener);
        ivMore.setOnClickListener(clickListener);
        // Runs after the views are bound because it sets ivMore and tvTitle visibility.
        setupFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come before inject, which reads getIntent(); otherwise the previous
        // extras would be injected again.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        setupFragment();
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            // Clearing disposes the bus subscription so later ReTitleEvents no longer touch this
            // activity's views.
            compositeDisposable.clear();
        }
        super.onDestroy();
    }

    /**
     * Builds the fragment for the current type and refreshes menu, title and share state. Example:
     * type 1 always yields a new CommonFragment carrying share arguments plus a visible more
     * button, while type 0 may reuse an existing CommonFragment whose arguments already match.
     */
    private void setupFragment() {
        switch (type) {
            case 0:
                fragment = this.createFragment(CommonFragment.class, url, title, showTitle);
                showMenu = false;
                break;
            case 1:
                fragment = this.createFragment(CommonFragment.class, url, title, detail, imgUrl, showTitle);
                showMenu = true;
                break;
            case 2:
                fragment = this.createFragment(HotbedFragment.class, url, title, detail, imgUrl, showTitle);
                showMenu = true;
                break;
        }
        ivMore.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        sharePopup = new ShareWebWXPopup(this);
        if (showMenu) {
            sharePopup.setShareContent(detail, title, url, imgUrl);
        }
        loadRootFragment(R.id.fl_container, fragment);
    }

    /**
     * Creates a new instance with url, title, detail, imgUrl, showTitle and showShare arguments;
     * the fragment found by findFragment is returned only if newInstance throws, in which case it
     * may be null.
     */
    private <T extends SupportFragment> T createFragment(Class<T> clazz, String url, String title, String detail, String logoUrl, boolean showTitle) {
        SupportFragment fragment = findFragment(clazz);
        try {
            fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putString("detail", detail);
            bundle.putString("imgUrl", logoUrl);
            bundle.putBoolean("showTitle", showTitle);
            // showShare true makes sameArguments reject this fragment, so the four-argument
            // overload never reuses a share-capable instance.
            bundle.putBoolean("showShare", true);
            fragment.setArguments(bundle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    /**
     * Reuses an existing fragment of the class only when its arguments already match the new url,
     * title and showTitle; otherwise a new instance is created with the new arguments.
     */
    private <T extends SupportFragment> T createFragment(Class<T> clazz, String url, String title, boolean showTitle) {
        SupportFragment fragment = findFragment(clazz);
        // Example: reopening with the same url, title and showTitle finds a matching
        // CommonFragment and returns it as is, while a different url fails the check and builds a
        // new instance.
        if (fragment == null || !sameArguments(fragment.getArguments(), url, title, showTitle)) {
            try {
                fragment = clazz.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                bundle.putBoolean("showTitle", showTitle);
                fragment.setArguments(bundle);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return (T) fragment;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null url matches only a stored null; a
     * missing showTitle key counts as true, matching the field default.
     */
    private static boolean sameArguments(Bundle args, String url, String title, boolean showTitle) {
        return args != null && !args.getBoolean("showShare", false)
                && TextUtils.equals(args.getString("url"), url)
                && TextUtils.equals(args.getString("title"), title)
                && args.getBoolean("showTitle", true) == showTitle;
    }

    /**
     * Handles iv_back, iv_finish and iv_more; tvTitle is also registered but has no case, so its
     * clicks do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    boolean intercept = false;
                    // A true result from the fragment keeps the activity open; with any other
                    // fragment type, or null, intercept stays false and the activity finishes.
                    if (fragment instanceof CommonFragment) {
                        intercept = ((CommonFragment) fragment).canGoBack();
                    } else if (fragment instanceof HotbedFragment) {
                        intercept = ((HotbedFragment) fragment).goBack();
                    }
                    if (!intercept) {
                        finish();
                    }
                    break;
                case R.id.iv_finish:
                    finish();
                    break;
                case R.id.iv_more:
                    showMoreMenu(v);
                    break;
            }
        }
    };

    @Override
    public void onBackPressedSupport() {
        // Only delegates to the library, without asking the fragment first as the iv_back handler
        // does.
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator createFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Returns true for the four handled item ids to mark the click as consumed, and false for any
     * other.
     */
    private PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.refresh:
                    if (fragment instanceof CommonFragment) {
                        ((CommonFragment) fragment).reload();
                    } else if (fragment instanceof HotbedFragment) {
                        ((HotbedFragment) fragment).reload();
                    }
                    return true;

                case R.id.default_browser:
                    // Uses the url field from the route, not whatever page the fragment navigated
                    // to since.
                    openInBrowser(url);
                    return true;

                case R.id.share_website:
                    // When isApiAvailable is false nothing is shown, but the item is still
                    // reported as consumed.
                    if (sharePopup.isApiAvailable()) {
                        sharePopup.k();
                    }
                    return true;
                case R.id.copy:
                    // Likewise copies the route's url field.
                    copyToClipboard(CommonWebActivity.this, url);
                    return true;
                default:
                    return false;
            }
        }
    };

    private void openInBrowser(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } else {
            Toast.makeText(this, url + " \u8be5\u94fe\u63a5\u65e0\u6cd5\u4f7f\u7528\u6d4f\u89c8\u5668\u6253\u5f00\u3002", Toast.LENGTH_SHORT).show();
        }
    }

    private void showMoreMenu(View v) {
        // Built once on the first click, anchored to that first view, and reused on later clicks.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(this, v);
            popupMenu.inflate(R.menu.toolbar_menu);
            popupMenu.setOnMenuItemClickListener(menuItemClickListener);
        }
        popupMenu.show();
    }

    private void copyToClipboard(Context context, final String str) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard's primary clip with the url as plain text with no label.
        manager.setPrimaryClip(ClipData.newPlainText(null, str));
    }


}

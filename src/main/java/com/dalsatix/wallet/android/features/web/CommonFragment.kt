/*
 * Hosts one web page inside a bare FrameLayout that AgentWeb fills. onViewCreated reads the url
 * and title arguments and starts loading. It then subscribes to ReLoadEvent on RxBus for as long
 * as the fragment's disposables live. The host drives navigation through canGoBack and reload, and
 * the view's pause, resume and destroy are forwarded to AgentWeb's web lifecycle.
 */
package com.dalsatix.wallet.android.features.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.dalsatix.wallet.android.features.base.BaseFragment
import com.dalsatix.wallet.android.features.dapp.DappPresenter
import com.dalsatix.wallet.android.features.dapp.ReLoadEvent
import com.dalsatix.wallet.android.features.dapp.ReTitleEvent
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.base.RxBus
import com.just.agentweb.AgentWeb

/**
 * Plain web page of CommonWebActivity (types 0 and 1), on AgentWeb. Page titles go to the host
 * through ReTitleEvent (unless a title was given), examplewallet:// links go to DappPresenter, and
 * a ReLoadEvent from a DApp login or payment reloads the page at its redirect url.
 */
class CommonFragment : BaseFragment() {
    /**
     * Null before onViewCreated and after onDestroyView, so every use goes through ?. and does
     * nothing then.
     */
    private var agentWeb: AgentWeb? = null
    /**
     * Empty means the page's own title is shown. It is set once, from the arguments.
     */
    private var fixedTitle = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            FrameLayout(_mActivity)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing url argument becomes an empty string, which is still passed to go.
        val url = arguments?.getString("url") ?: ""
        fixedTitle = arguments?.getString("title") ?: ""
        if (fixedTitle.isNotEmpty()) RxBus.post(ReTitleEvent(fixedTitle, false))
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(view as ViewGroup, FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(object : WebViewClient() {
                    // Returning true stops the WebView from loading the url and leaves it to the
                    // scheme handler; false lets the page load it.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                            DappPresenter.handleSchemeUrl(_mActivity, url)

                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        // Posted after every page load with the flag set to true, carrying
                        // fixedTitle even when that is empty.
                        RxBus.post(ReTitleEvent(fixedTitle, true))
                    }
                })
                .setWebChromeClient(object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView, title: String?) {
                        super.onReceivedTitle(view, title)
                        // Only used when no fixed title was given. Pages that report no title are
                        // skipped.
                        if (fixedTitle.isEmpty() && title != null) RxBus.post(ReTitleEvent(title, false))
                    }
                })
                .setAgentWebUIController(UIController(_mActivity))
                .useMiddlewareWebChrome(MiddlewareChromeClient())
                .createAgentWeb()
                .ready()
                .go(url)
        RxBus.observe(ReLoadEvent::class.java)
                .compose(RxUtil.bindComposite(disposables))
                .subscribe { event ->
                    if (event.reload && event.url.isNotEmpty()) agentWeb?.urlLoader?.loadUrl(event.url)
                }
    }

    /** Goes back in the page history; false when there is none, so the host closes. */
    fun canGoBack(): Boolean = agentWeb?.back() ?: false

    fun reload() {
        agentWeb?.urlLoader?.reload()
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroyView() {
        // Destroys the WebView with the view and drops the reference, so later canGoBack, reload
        // and lifecycle calls become no-ops.
        agentWeb?.webLifeCycle?.onDestroy()
        agentWeb = null
        super.onDestroyView()
    }
}

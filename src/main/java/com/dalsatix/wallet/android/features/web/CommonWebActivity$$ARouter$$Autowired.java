/*
 * Copies the launch intent's extras into the matching CommonWebActivity fields when ARouter
 * injects the activity, and looks up a SerializationService that inject itself does not use.
 */
package com.dalsatix.wallet.android.features.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebActivity substitute = (CommonWebActivity)target;
    // getStringExtra yields null for a missing key, so a string field loses its empty-string
    // initializer whenever its extra is absent, as with detail and imgUrl from the five-argument
    // openWeb.
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.detail = substitute.getIntent().getStringExtra("detail");
    substitute.imgUrl = substitute.getIntent().getStringExtra("imgUrl");
    // Passing the current field value as the default keeps type at 0 and showTitle at true when
    // those extras are absent.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.showTitle = substitute.getIntent().getBooleanExtra("showTitle", substitute.showTitle);
  }
}

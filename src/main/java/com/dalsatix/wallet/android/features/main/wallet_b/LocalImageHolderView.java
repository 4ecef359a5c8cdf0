/*
 * Holds one banner page and binds an ItemModel to a single image view. initView finds the ivPost
 * ImageView, and updateUI loads the item's image string into it through Glide, using the
 * application context.
 */
package com.dalsatix.wallet.android.features.main.wallet_b;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dalsatix.wallet.android.ChainApp;
import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.ItemModel;
import com.dalsatix.wallet.android.util.GlideApp;

/**
 * 广告栏holder
 */
public class LocalImageHolderView extends Holder<ItemModel> {
    private ImageView postImage;


    public LocalImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        postImage = itemView.findViewById(R.id.ivPost);
    }

    @Override
    public void updateUI(ItemModel data) {
        // An empty image string skips the load, so the view keeps whatever image it last showed.
        if (!data.getImg().isEmpty()) {
            GlideApp.with(ChainApp.getInstance().getApplicationContext())
                    .load(data.getImg())
                    .into(postImage);
        }

    }
}

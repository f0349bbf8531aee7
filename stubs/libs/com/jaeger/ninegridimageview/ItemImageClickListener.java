// Stand-in for NineGridImageView's ItemImageClickListener (not served): told which image of the grid was tapped.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;
import java.util.List;

public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}

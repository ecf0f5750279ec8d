// Stand-in for the image-slider library's view, which no registry here serves: a plain row
// that keeps the slides it is given and shows their titles. It loads no images.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

public class ImageSlider extends LinearLayout {

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageList(List<SlideModel> slides, ScaleTypes scaleType) {
        removeAllViews();
        for (SlideModel slide : slides) {
            TextView title = new TextView(getContext());
            title.setText(slide.title);
            title.setPadding(24, 24, 24, 24);
            addView(title);
        }
    }
}

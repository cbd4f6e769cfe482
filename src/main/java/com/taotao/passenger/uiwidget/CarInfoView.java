/*
 * Shows a car power type's name and picture, and animates the picture when it is SVGA. setData
 * picks the picture source. An image address containing "svga" is parsed remotely, falling back to
 * a bundled asset chosen by power type on a parse error or a malformed address. Any other address
 * goes through Glide, with a per-type drawable as placeholder, error and null image. The position
 * decides whether the SVGA shows its last frame or its first.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.CarFeeBean;

import java.net.MalformedURLException;
import java.net.URL;

public class CarInfoView extends ConstraintLayout {

    private TextView tvName;
    private SVGAImageView svgaImageView;
    private int position;

    public CarInfoView(Context context) {
        this(context, null);
    }

    public CarInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.car_info_layout, this, true);
        tvName = view.findViewById(R.id.textView);
        svgaImageView = view.findViewById(R.id.car_svga);
    }

    /**
     * Maps power type "0", "1" and "2" to bundled drawables and any other value to the type "0"
     * image; the type must be non-null because equals is called on it.
     */
    private int getCarPowerTypePNGFile(String carPowerType) {
        if (carPowerType.equals("0")) {
            return R.drawable.a_001;
        } else if (carPowerType.equals("1")) {
            return R.drawable.b_002;
        } else if (carPowerType.equals("2")) {
            return R.drawable.c_003;
        }
        return R.drawable.a_001;
    }

    private SVGAParser mParser;

    public void setData(final CarFeeBean data, int position) {
        this.position = position;
        // A null or empty name shows a fixed fallback label.
        tvName.setText(!TextUtils.isEmpty(data.getCarPowerName()) ? data.getCarPowerName() : "其他类型");
        // Any address containing "svga" anywhere, such as one ending in .svga, takes the SVGA
        // branch.
        if (!TextUtils.isEmpty(data.getCarPowerImg()) && data.getCarPowerImg().contains("svga")) {
            try {
                mParser = new SVGAParser(svgaImageView.getContext());
                mParser.decodeFromURL(new URL(data.getCarPowerImg()), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {
                        decodeFromAssets(data.getCarPowerType());
                    }

                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (svgaImageView != null) {
                            svgaImageView.setVideoItem(videoItem);
                            // Position 0 jumps to 100 percent, the last frame, and every other
                            // position to 0 percent; false steps there without playing.
                            svgaImageView.stepToPercentage(position == 0 ? 100 : 0, false);
                        }
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed address falls back to the bundled asset, just as a parse error does.
                decodeFromAssets(data.getCarPowerType());
            }
        } else {
            // The same per-type drawable serves as placeholder while loading, as the error image,
            // and as the image for a null address.
            RequestOptions options = new RequestOptions().error(getCarPowerTypePNGFile(data.getCarPowerType())).
                    placeholder(getCarPowerTypePNGFile(data.getCarPowerType())).
                    fallback(getCarPowerTypePNGFile(data.getCarPowerType()));
            Glide.with(getContext()).load(data.getCarPowerImg()).apply(options).into(svgaImageView);
        }
    }

    /**
     * Unknown types map to c000.svga, unlike the PNG mapping, which reuses the type "0" image.
     */
    private String getCarPowerTypeSVGAFile(String carPowerType) {
        if (carPowerType.equals("0")) {
            return "c001.svga";
        } else if (carPowerType.equals("1")) {
            return "c002.svga";
        } else if (carPowerType.equals("2")) {
            return "c003.svga";
        }
        return "c000.svga";
    }

    /**
     * Decodes the bundled animation for the type, with the same frame choice by position; if
     * decoding fails, the view is left as it was.
     */
    private void decodeFromAssets(String carPowerType) {
        mParser = new SVGAParser(svgaImageView.getContext());
        mParser.decodeFromAssets(getCarPowerTypeSVGAFile(carPowerType), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaImageView != null) {
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.stepToPercentage(position == 0 ? 100 : 0, false);
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    @Override
    protected void onDetachedFromWindow() {
        // Clears the SVGA view when the view is detached from the window.
        if (svgaImageView != null) {
            svgaImageView.clear();
        }
        super.onDetachedFromWindow();
    }
}

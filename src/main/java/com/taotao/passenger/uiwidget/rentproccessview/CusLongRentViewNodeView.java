/*
 * Renders one step of the rental progress bar as an icon and a label, whose drawable and text
 * colour depend on NodeState. The constructors chain to the three-argument one, which inflates the
 * node layout into this view and binds both views. After that, setData can be called any number of
 * times to restyle the node.
 */
package com.taotao.passenger.uiwidget.rentproccessview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taotao.passenger.R;

//租车页面进度小节点
public class CusLongRentViewNodeView extends LinearLayout {

    private Context mContext;
    private View mView;
    ImageView ivProcessState;
    TextView tvProcessState;


    /**
     * Each branch null-checks its view, so a layout missing either view still updates the other
     * one; a null or empty stage clears the label.
     */
    public void setData(NodeState nodeState, String stage, String time) {
        switch (nodeState) {
            case complete:
                if (ivProcessState != null) {
                    ivProcessState.setImageResource(R.drawable.bg_long_rent_complete);
                }
                if (tvProcessState != null) {
                    // Green label for a finished step.
                    tvProcessState.setTextColor(Color.parseColor("#00C900"));
                    tvProcessState.setText(TextUtils.isEmpty(stage) ? "" : stage);
                }
                break;
            case process:
                if (ivProcessState != null) {
                    ivProcessState.setImageResource(R.drawable.bg_long_rent_process);
                }
                if (tvProcessState != null) {
                    // Amber label for the current step.
                    tvProcessState.setTextColor(Color.parseColor("#FFAC00"));
                    tvProcessState.setText(TextUtils.isEmpty(stage) ? "" : stage);
                }
                break;
            case ready:
                if (ivProcessState != null) {
                    ivProcessState.setImageResource(R.drawable.bg_long_rent_ready);
                }
                if (tvProcessState != null) {
                    // Grey label for a step not yet reached.
                    tvProcessState.setTextColor(Color.parseColor("#B9BDC9"));
                    tvProcessState.setText(TextUtils.isEmpty(stage) ? "" : stage);
                }
                break;
        }
    }

    public CusLongRentViewNodeView(Context context) {
        this(context, null);

    }

    public CusLongRentViewNodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusLongRentViewNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mView = View.inflate(context, R.layout.layout_cuslongrent_node, this);
        ivProcessState = mView.findViewById(R.id.iv_process_state);
        tvProcessState = mView.findViewById(R.id.tv_process_state);
    }


    /**
     * CusLongRentProccessView uses complete for earlier steps, process for the current one and
     * ready for later ones.
     */
    public enum NodeState {
        complete,   //完成
        process,    //进行中
        ready,      //准备中
    }
}

/*
 * Draws a four-step progress bar for a long-term rental: reserve, pay, assign a car, pick up the
 * car, each shown by a CusLongRentViewNodeView and joined by three line views. The three-argument
 * constructor, which the other two chain to, inflates the layout into this view and binds the
 * nodes and lines. setData then restyles all of them from one Stage. Steps before that stage show
 * as complete, the stage itself as in progress and later steps as ready, and each line is enabled
 * once the step after it is reached.
 */
package com.taotao.passenger.uiwidget.rentproccessview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taotao.passenger.R;

//租车页面进度框
public class CusLongRentProccessView extends LinearLayout {
    private Context mContext;
    private View mView;
    /**
     * Nodes in display order; every setData call here passes an empty time string.
     */
    CusLongRentViewNodeView cusLongRentNodeYuyue;
    CusLongRentViewNodeView cusLongRentNodeZhifu;
    CusLongRentViewNodeView cusLongRentNodePeiche;
    CusLongRentViewNodeView cusLongRentNodeQuche;
    /**
     * Connectors between nodes one and two, two and three, and three and four.
     */
    View viewOneLine;
    View viewTwoLine;
    View viewThreeLine;

    public CusLongRentProccessView(Context context) {
        this(context, null);
    }

    /**
     * Example: PEICHE marks the first two nodes complete, the third in progress and the fourth
     * ready, and enables lines one and two only. Every node and line is set on each call, so any
     * stage can follow any other.
     */
    public void setData(Stage stage) {
        switch (stage) {
            case YUYUE:
                cusLongRentNodeYuyue.setData(CusLongRentViewNodeView.NodeState.process, "预约", "");
                cusLongRentNodeZhifu.setData(CusLongRentViewNodeView.NodeState.ready, "支付", "");
                cusLongRentNodePeiche.setData(CusLongRentViewNodeView.NodeState.ready, "配车", "");
                cusLongRentNodeQuche.setData(CusLongRentViewNodeView.NodeState.ready, "取车", "");
                viewOneLine.setEnabled(false);
                viewTwoLine.setEnabled(false);
                viewThreeLine.setEnabled(false);
                break;
            case ZHIFU:
                cusLongRentNodeYuyue.setData(CusLongRentViewNodeView.NodeState.complete, "预约", "");
                cusLongRentNodeZhifu.setData(CusLongRentViewNodeView.NodeState.process, "支付", "");
                cusLongRentNodePeiche.setData(CusLongRentViewNodeView.NodeState.ready, "配车", "");
                cusLongRentNodeQuche.setData(CusLongRentViewNodeView.NodeState.ready, "取车", "");
                viewOneLine.setEnabled(true);
                viewTwoLine.setEnabled(false);
                viewThreeLine.setEnabled(false);
                break;
            case PEICHE:
                cusLongRentNodeYuyue.setData(CusLongRentViewNodeView.NodeState.complete, "预约", "");
                cusLongRentNodeZhifu.setData(CusLongRentViewNodeView.NodeState.complete, "支付", "");
                cusLongRentNodePeiche.setData(CusLongRentViewNodeView.NodeState.process, "配车", "");
                cusLongRentNodeQuche.setData(CusLongRentViewNodeView.NodeState.ready, "取车", "");
                viewOneLine.setEnabled(true);
                viewTwoLine.setEnabled(true);
                viewThreeLine.setEnabled(false);
                break;
            case QUCHE:
                cusLongRentNodeYuyue.setData(CusLongRentViewNodeView.NodeState.complete, "预约", "");
                cusLongRentNodeZhifu.setData(CusLongRentViewNodeView.NodeState.complete, "支付", "");
                cusLongRentNodePeiche.setData(CusLongRentViewNodeView.NodeState.complete, "配车", "");
                cusLongRentNodeQuche.setData(CusLongRentViewNodeView.NodeState.process, "取车", "");
                viewOneLine.setEnabled(true);
                viewTwoLine.setEnabled(true);
                viewThreeLine.setEnabled(true);
                break;
        }
    }

    /**
     * Stages in order of progress; each has its own branch in setData.
     */
    public enum Stage {
        YUYUE,
        ZHIFU,
        PEICHE,
        QUCHE,
    }

    public CusLongRentProccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CusLongRentProccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflated with this as the parent, so the lookups below search this view's own children.
        mView = View.inflate(context, R.layout.layout_cuslongrent_proccessview, this);
        cusLongRentNodeYuyue = mView.findViewById(R.id.cus_long_rent_node_yuyue);
        cusLongRentNodeZhifu = mView.findViewById(R.id.cus_long_rent_node_zhifu);
        cusLongRentNodePeiche = mView.findViewById(R.id.cus_long_rent_node_peiche);
        cusLongRentNodeQuche = mView.findViewById(R.id.cus_long_rent_node_quche);
        viewOneLine = mView.findViewById(R.id.view_one_line);
        viewTwoLine = mView.findViewById(R.id.view_two_line);
        viewThreeLine = mView.findViewById(R.id.view_three_line);
    }
}

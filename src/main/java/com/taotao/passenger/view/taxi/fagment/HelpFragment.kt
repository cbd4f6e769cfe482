/*
 * Shows one list of help articles passed in as a serializable argument. newInstance stores the
 * list in the arguments bundle, and onCreate reads it back. onViewCreated binds it to a
 * HelpItem2Adapter, and tapping an article opens HelperDetailActivity with its helpId. If
 * setViewPager was called before the view was created, the fragment also registers its
 * RecyclerView with that MyViewPaper2 under the given position. Otherwise that step is skipped.
 */
package com.taotao.passenger.view.taxi.fagment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taotao.passenger.R
import com.taotao.passenger.bean.HelperBean
import com.taotao.passenger.uiwidget.MyViewPaper2
import com.taotao.passenger.view.taxi.activity.HelperDetailActivity
import com.taotao.passenger.view.taxi.adapter.HelpItem2Adapter

/**
 * Bundle key shared by newInstance and onCreate.
 */
private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [HelpFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HelpFragment : Fragment() {
    /**
     * Null until onCreate reads the arguments. onViewCreated dereferences it with !!, so the
     * fragment must be created through newInstance.
     */
    private var param1: MutableList<HelperBean.ListBean.SubListBean>? = null

    /**
     * The position and the pager are both filled only by setViewPager.
     */
    private var position: Int = 0
    private var viewpaper: MyViewPaper2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast requires the stored value to be an ArrayList. newInstance always stores
            // one.
            param1 = it.getSerializable(ARG_PARAM1) as ArrayList<HelperBean.ListBean.SubListBean>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_help, container, false)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts empty and is filled by replaceData below, after the click listener is set.
        var mAdapter = HelpItem2Adapter(R.layout.item_help, null)
        var linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        requireView().run {
            findViewById<RecyclerView>(R.id.recycleView).also {
                it.layoutManager = linearLayoutManager
            }.adapter = mAdapter
        }

        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            HelperDetailActivity.newInstance(
                context!!, (adapter.data[position] as HelperBean.ListBean.SubListBean).helpId
            )
        })

        // Throws NullPointerException when no arguments were supplied.
        mAdapter.replaceData(param1!!)


        // Does nothing unless setViewPager ran before this point.
        viewpaper?.setViewForPosition(requireView().findViewById<RecyclerView>(R.id.recycleView),position)



        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Must be called before the view is created. Calls made later are not applied to the already
     * registered view.
     */
    fun setViewPager(view: MyViewPaper2, pos: Int) {
        viewpaper = view
        position = pos
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment HelpFragment.
         */
        @JvmStatic
        fun  newInstance(param1: ArrayList<HelperBean.ListBean.SubListBean>) =
                HelpFragment().apply {
                    arguments = Bundle().apply {
                        // ArrayList is Serializable, so the list can travel through the bundle and
                        // be restored with the fragment.
                        putSerializable(ARG_PARAM1, param1)
                    }
                }
    }

}

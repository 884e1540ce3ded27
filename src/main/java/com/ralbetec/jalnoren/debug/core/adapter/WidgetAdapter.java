/*
 * Shows debug widgets in a RecyclerView, one row per widget. getItemViewType maps each widget's
 * class to an integer type, and onCreateViewHolder inflates the matching layout into a holder
 * subclass. onBindViewHolder then passes the widget to the holder's bindData, which stores it and
 * calls the subclass's initData to fill the views. The list and context given to the constructor
 * are kept as they are and read on every callback.
 */
package com.ralbetec.jalnoren.debug.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;
import com.ralbetec.jalnoren.debug.base.widget.WidgetBlank;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;
import com.ralbetec.jalnoren.debug.base.widget.WidgetEtAndBtn;
import com.ralbetec.jalnoren.debug.base.widget.WidgetPair;
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch;
import com.ralbetec.jalnoren.debug.base.widget.WidgetText;
import com.ralbetec.jalnoren.debug.base.widget.WidgetTitle;
import com.ralbetec.jalnoren.debug.core.R;

import java.util.List;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.BaseViewHolder> {

    /**
     * Each value links one widget class in getItemViewType to one layout and holder in
     * onCreateViewHolder, so the two switches must be changed together.
     */
    private static final int TYPE_TITLE_widget = 0;
    private static final int TYPE_TEXT_widget = 1;
    private static final int TYPE_PAIR_widget = 2;
    private static final int TYPE_BLANK_widget = 3;
    private static final int TYPE_BUTTON_widget = 4;
    private static final int TYPE_SWITCH_widget = 5;
    private static final int TYPE_ETANDBTN_widget = 6;
    private List<BaseWidget> mList;
    /**
     * Used to inflate every row; the button holder also casts it to Activity so it can close the
     * screen.
     */
    private Context mContext;

    /**
     * No copy is made, so getItemCount and binding read the caller's list directly.
     */
    public WidgetAdapter(Context context, List<BaseWidget> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // viewType comes from getItemViewType. Each layout is inflated with attachToRoot false
        // because RecyclerView attaches the row itself.
        switch (viewType) {
            case TYPE_TITLE_widget:
                baseViewHolder = new TitleViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.debugsystem_item_widget_title, viewGroup, false));
                break;
            case TYPE_TEXT_widget:
                baseViewHolder = new TextViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.debugsystem_item_widget_text, viewGroup, false));
                break;
            case TYPE_PAIR_widget:
                baseViewHolder = new PairViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.debugsystem_item_widget_pair, viewGroup, false));
                break;
            case TYPE_BLANK_widget:
                baseViewHolder = new BlankViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.debugsystem_item_widget_blank, viewGroup, false));
                break;
            case TYPE_BUTTON_widget:
                baseViewHolder = new ButtonViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.debugsystem_item_widget_button, viewGroup, false));
                break;
            case TYPE_SWITCH_widget:
                baseViewHolder = new SwitchViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.debugsystem_item_widget_switch, viewGroup, false));
                break;
            case TYPE_ETANDBTN_widget:
                baseViewHolder = new EtAndBtnHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.debugsystem_item_widget_et_and_btn, viewGroup, false));
                break;
        }
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        BaseWidget baseWidget = mList.get(position);
        int viewType;
        // The instanceof checks run in order, so a subclass of a widget listed earlier gets the
        // earlier type; for example, a subclass of WidgetTitle gets 0.
        if(baseWidget instanceof WidgetTitle){
            viewType = TYPE_TITLE_widget;
        }else if(baseWidget instanceof WidgetText){
            viewType = TYPE_TEXT_widget;
        }else if(baseWidget instanceof WidgetPair){
            viewType = TYPE_PAIR_widget;
        }else if(baseWidget instanceof WidgetBlank){
            viewType = TYPE_BLANK_widget;
        }else if(baseWidget instanceof WidgetButton){
            viewType = TYPE_BUTTON_widget;
        }else if(baseWidget instanceof WidgetSwitch){
            viewType = TYPE_SWITCH_widget;
        }else if(baseWidget instanceof WidgetEtAndBtn){
            viewType = TYPE_ETANDBTN_widget;
        }else{
            // Unlisted widget classes fall back to the base Adapter's default type, which is 0,
            // the same value as the title type.
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // The holder is used as a raw type, so the widget is passed without a type check;
        // getItemViewType has already matched the holder class to the widget class.
        baseViewHolder.bindData(mList.get(position));
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Base for every row holder. T is the widget class the row shows, and subclasses override
     * initData, which bindData calls after storing the widget.
     */
    class BaseViewHolder<T extends BaseWidget>extends RecyclerView.ViewHolder{

        /**
         * Null until the first bind and replaced on every rebind, so listeners that read this
         * field at click time see the row's current widget.
         */
        T widget = null;

        public BaseViewHolder(View itemView) {
            super(itemView);

        }


        public void bindData(T data){
            widget = data;
            initData();
        }

        /**
         * Does nothing by default, so a holder that does not override it, like the blank row, only
         * shows its inflated layout.
         */
        public void initData(){

        }
    }

    /**
     * 布局: Title
     */
    class TitleViewHolder extends BaseViewHolder<WidgetTitle>{
        private TextView tvTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // Child views are looked up once when the holder is created and reused on every
            // rebind.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void initData() {
            tvTitle.setText(widget.getTitle());
        }
    }

    /**
     * 布局： Text
     */
    class TextViewHolder extends BaseViewHolder<WidgetText>{
        private TextView tvText;

        public TextViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
        }

        @Override
        public void initData() {
            tvText.setText(widget.getName());
        }
    }

    /**
     * 布局： Pair
     */
    class PairViewHolder extends BaseViewHolder<WidgetPair>{
        private TextView tvKey;
        private TextView tvValue;

        public PairViewHolder(View itemView) {
            super(itemView);
            tvKey = (TextView) itemView.findViewById(R.id.tv_key);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(widget != null){
                        if(!TextUtils.isEmpty(widget.getValue())) {
                        }
                    }
                }
            });
        }

        @Override
        public void initData() {
            tvKey.setText(widget.getKey());
            // A value callback takes priority over the stored value and is asked again on each
            // bind, so a rebind shows its latest value.
            if(widget.getCallback() != null){
                tvValue.setText(widget.getCallback().getValue());
            }else {
                tvValue.setText(widget.getValue());
            }
        }
    }

    /**
     * 布局： Blank
     */
    class BlankViewHolder extends BaseViewHolder<WidgetBlank>{
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 布局： Button
     */
    class ButtonViewHolder extends BaseViewHolder<WidgetButton>{
        private Button btn;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.btn);
        }

        @Override
        public void initData() {
            if(widget != null){
                btn.setText(widget.getName());
                // A new listener is set on each bind. It reads the widget field when clicked, so a
                // recycled button acts for the widget it last showed.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The widget's own listener runs first, and only then is the screen closed
                        // if isFinish is set.
                        if(widget.getOnClickListener() != null){
                            widget.getOnClickListener().onClick(view);
                        }
                        if(widget.isFinish()){
                            // If the context is not an Activity, the cast throws and the exception
                            // is swallowed, so the click then only runs the widget's listener.
                            try {
                                ((Activity)mContext).finish();
                            }catch (Exception e){

                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 布局： switch
     */
    class SwitchViewHolder extends BaseViewHolder<WidgetSwitch> {
        private Switch swi;
        private TextView tvDescribe;
        private View viewLine;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            swi = itemView.findViewById(R.id.swi);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        @Override
        public void initData() {
            if(widget != null){
                swi.setText(widget.getName());
                // With no callback, the switch is forced off so that a recycled view does not keep
                // the checked state of its previous row.
                if(widget.getCallback() != null){
                    swi.setChecked(widget.getCallback().getValue());
                }else{
                    swi.setChecked(false);
                }
                // Replaced on each bind. On toggle it reads the current widget and forwards the
                // new state to that widget's callback, if it has one; with no callback the toggle
                // only changes the view.
                swi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(widget.getCallback() != null){
                            widget.getCallback().changeSwitch(b);
                        }
                    }
                });
                // The description and its divider line are shown or hidden together, and both are
                // set on every bind because the views are recycled.
                if(!TextUtils.isEmpty(widget.getDescribe())) {
                    tvDescribe.setText(widget.getDescribe());
                    tvDescribe.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                }else {
                    tvDescribe.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 布局：  editText And Button TODO 未完成
     */
    class EtAndBtnHolder extends BaseViewHolder<WidgetEtAndBtn>{
        private RecyclerView mRvEts;
        private RecyclerView mRvBtns;
        private String[] etMsgs;

        public EtAndBtnHolder(View itemView) {
            super(itemView);
            mRvEts = itemView.findViewById(R.id.rv_ets);
            mRvBtns = itemView.findViewById(R.id.rv_btns);
        }

        @Override
        public void initData() {
            if(widget != null){
            }
        }
    }
}

/*
 * Horizontal row of toggleable tag TextViews followed by one EditText for adding tags. tagDatas is
 * the model, and refresh rebuilds every child view from it, so each change to the list is followed
 * by refresh. Tapping a tag flips its checked flag in place. Submitting text appends a checked
 * keyword tag. Long-pressing a keyword tag removes it. Type tags cannot be removed this way. The
 * change listener is notified after the views are rebuilt.
 */
package com.ralbetec.jalnoren.debug.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.debug.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签组：类型标签（按日志类型匹配）+ 自定义标签（按关键字匹配）。
 * 点击标签切换选中；末尾输入框回车追加自定义标签；长按自定义标签删除。
 */
public class TagGroup extends LinearLayout {
    /**
     * getTagDatas hands out this live list. Changes made through it only appear on screen after
     * the next setTags or internal refresh.
     */
    private final List<TagData> tagDatas = new ArrayList<>();
    /**
     * Created once and re-added as the last child on every refresh.
     */
    private final EditText inputView;
    private OnTagChangeListener onTagChangeListener;
    private OnTagClickListener onTagClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setHint("+");
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is trimmed, so input of only spaces counts as empty.
                String tag = v.getText().toString().trim();
                if (TextUtils.isEmpty(tag)) {
                    // Returning false leaves the editor action unhandled, so the IME applies its
                    // default behavior.
                    return false;
                }
                v.setText("");
                // A typed tag gets id -1, starts checked, and matches by keyword. Nothing checks
                // for duplicates, so entering the same text twice adds two entries.
                tagDatas.add(TagData.createTagData(-1, true, tag, false));
                refresh();
                if (onTagChangeListener != null) {
                    onTagChangeListener.onAppend(TagGroup.this, tag);
                }
                // Returning true consumes the action once the tag is added.
                return true;
            }
        });
        addView(inputView);
    }

    public void setTags(List<TagData> tags) {
        // The entries are copied into the own list, and null clears it.
        tagDatas.clear();
        if (tags != null) {
            tagDatas.addAll(tags);
        }
        refresh();
    }

    public List<TagData> getTagDatas() {
        return tagDatas;
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        this.onTagChangeListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    private void refresh() {
        // Removing every child detaches inputView as well, which is why it is added back last.
        removeAllViews();
        for (int i = 0; i < tagDatas.size(); i++) {
            // Each tag view captures its index at build time.
            addView(createTagView(tagDatas.get(i), i));
        }
        addView(inputView);
    }

    private TextView createTagView(final TagData tagData, final int position) {
        final TextView tv = new TextView(getContext());
        tv.setText(tagData.getTag());
        tv.setPadding(12, 6, 12, 6);
        updateTagView(tv, tagData);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked flag is toggled directly and only this view is restyled, with no
                // full refresh.
                tagData.checked = !tagData.checked;
                updateTagView(tv, tagData);
                if (onTagClickListener != null) {
                    // position is the index captured when the view was built. It stays valid only
                    // until the next refresh.
                    onTagClickListener.onTagClick(tagData, position);
                }
            }
        });
        // Only keyword tags get a long-press handler, so type tags cannot be removed from the UI.
        if (!tagData.isMatchingType()) {
            tv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // TagData does not override equals, so remove matches this exact instance.
                    tagDatas.remove(tagData);
                    refresh();
                    if (onTagChangeListener != null) {
                        onTagChangeListener.onDelete(TagGroup.this, tagData.getTag());
                    }
                    return true;
                }
            });
        }
        return tv;
    }

    private void updateTagView(TextView tv, TagData tagData) {
        // setSelected drives any state-list drawable or text color, and the background switches
        // between the two tag colors.
        tv.setSelected(tagData.isChecked());
        tv.setBackgroundResource(tagData.isChecked() ? R.color.color_tag_checked : R.color.color_tag_normal);
    }

    public interface OnTagChangeListener {
        void onAppend(TagGroup tagGroup, String tag);

        void onDelete(TagGroup tagGroup, String tag);
    }

    public interface OnTagClickListener {
        void onTagClick(TagData tagData, int position);
    }

    /**
     * 标签数据
     */
    public static class TagData {
        /**
         * Typed tags get -1. Type tags get whatever id the caller passed to createTagData.
         */
        private int id;
        private boolean checked;
        private String tag;
        /**
         * true：按类型 id 匹配；false：按关键字匹配
         */
        private boolean matchingType;

        public static TagData createTagData(int id, boolean checked, String tag, boolean matchingType) {
            TagData tagData = new TagData();
            tagData.id = id;
            tagData.checked = checked;
            tagData.tag = tag;
            tagData.matchingType = matchingType;
            return tagData;
        }

        public int getId() {
            return id;
        }

        public boolean isChecked() {
            return checked;
        }

        public String getTag() {
            return tag;
        }

        public boolean isMatchingType() {
            return matchingType;
        }
    }
}

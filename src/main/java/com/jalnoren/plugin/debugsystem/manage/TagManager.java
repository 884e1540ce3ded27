/*
 * Helpers shared by the log list screens. They build tag arrays, bind horizontal tag rows and
 * vertical log lists to a RecyclerView, highlight the search keyword in text, match keywords
 * against log fields, and show stack traces in an end-side drawer. The list binders keep their
 * adapter in the RecyclerView's tag. A view that is bound again, such as a recycled list row, then
 * gets new data instead of a new adapter. The static mKeyWord is read by those adapters each time
 * a row is bound.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.StackTraceAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * describe：tag 管理类
 */
public class TagManager {

    /**
     * Keyword used for highlighting in rows built here. When it is null or empty, initKeyword sets
     * the plain text.
     */
    public static String mKeyWord;

    /**
     * Puts the varargs first, then tags, and treats null on either side as empty. For example,
     * tags {"net"} with tag "AD", "12:00" gives {"AD", "12:00", "net"}.
     */
    public static String[] mergeTag(String[] tags, String ... tag) {
        if (tags == null) {
            tags = new String[0];
        }
        if (tag == null) {
            tag = new String[0];
        }
        String[] result = Arrays.copyOf(tag, tag.length + tags.length);
        System.arraycopy(tags, 0, result, tag.length, tags.length);
        return result;
    }

    /**
     * The click listener is attached only when the adapter is first created. A later call with a
     * different listener keeps the first one.
     */
    public static void initTagRv(final RecyclerView rv, BaseAdapter.OnRecyclerViewItemDataClickListener listener, String ... lists) {
        List<String> tagList = Arrays.asList(lists);
        BaseAdapter tagAdapter = null;
        if (rv.getTag() != null && rv.getTag() instanceof BaseAdapter) {
            tagAdapter = (BaseAdapter) rv.getTag();
        }
        if (tagAdapter == null) {
            tagAdapter = new BaseAdapter<String>(R.layout.item_tag, tagList) {
                @Override
                protected void convert(BaseViewHolder holder, String s) {
                    initKeyword(holder.getView(R.id.tv_tag), s, mKeyWord);
                }
            };

            // Horizontal layout so all tags sit in a single row.
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(tagAdapter);
            // Storing the adapter in the view's tag is what lets the instanceof check above find
            // it on the next call.
            rv.setTag(tagAdapter);
            tagAdapter.setItemDataClickListner(listener);
        } else {
            tagAdapter.setData(tagList);
        }

    }

    public static void initLogRv(final RecyclerView rv, List<String> list) {
        BaseAdapter logAdapter = null;
        if (rv.getTag() != null && rv.getTag() instanceof BaseAdapter) {
            logAdapter = (BaseAdapter) rv.getTag();
        }
        if (logAdapter == null) {
            logAdapter = new BaseAdapter<String>(R.layout.item_tag, list) {
                @Override
                protected void convert(BaseViewHolder holder, String s) {
                    initKeyword(holder.getView(R.id.tv_tag), s, mKeyWord);
                }
            };

            LinearLayoutManager manager = new LinearLayoutManager(rv.getContext());
            // Anchors items at the bottom, so the last lines of the list stay in view.
            manager.setStackFromEnd(true);
            rv.setLayoutManager(manager);
            rv.setAdapter(logAdapter);
            rv.setTag(logAdapter);
        } else {
            // A fresh stack-from-end layout manager is installed on reuse as well as on first
            // creation.
            LinearLayoutManager manager = new LinearLayoutManager(rv.getContext());
            manager.setStackFromEnd(true);
            rv.setLayoutManager(manager);
            logAdapter.setData(list);
        }

    }

    /**
     * 高亮搜索关键字
     */
    public static void initKeyword(TextView textView, String text, String keyword) {
        // Matching ignores case but keeps the original casing, and only the first occurrence is
        // wrapped. Example: text "Hello World" with keyword "wor" gives key 6 and "Hello <font
        // color=#FF0000>Wor</font>ld".
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword) && text.toLowerCase().contains(keyword.toLowerCase())) {
            int key = text.toLowerCase().indexOf(keyword.toLowerCase());
            if (key == -1) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(text.substring(0, key));
            builder.append("<font color=#FF0000>");
            builder.append(text.substring(key, key + keyword.length()));
            builder.append("</font>");
            builder.append(text.substring(key + keyword.length()));
            textView.setText(Html.fromHtml(builder.toString()));
        } else {
            textView.setText(text);
        }
    }

    /**
     * 显示堆栈并打开抽屉
     */
    public static void showStackTrace(DrawerLayout drawerLayout, RecyclerView rv, StackTraceElement[] stackTraceElements) {
        // A null or empty trace returns early and leaves the drawer closed.
        if (stackTraceElements == null || stackTraceElements.length == 0) return;
        List<StackTraceElement> list = Arrays.asList(stackTraceElements);
        StackTraceAdapter adapter = null;
        // Reuses a StackTraceAdapter only if one is already held in the view's tag.
        if (rv.getTag() != null && rv.getTag() instanceof StackTraceAdapter) {
            adapter = (StackTraceAdapter) rv.getTag();
        }
        if (adapter == null) {
            adapter = new StackTraceAdapter(rv.getContext(), list);
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            rv.setAdapter(adapter);
        } else {
            adapter.setList(list);
        }
        drawerLayout.openDrawer(Gravity.END);
    }

    public static String[] transformStackTrace(StackTraceElement[] stackTraceElements) {
        // Returns null rather than an empty array for null or empty input, and mergeTag treats
        // null as no tags.
        if (stackTraceElements == null || stackTraceElements.length == 0) {
            return null;
        } else {
            String[] result = new String[stackTraceElements.length];
            for (int i = 0; i < stackTraceElements.length; i++) {
                result[i] = stackTraceElements[i].toString();
            }
            return result;
        }
    }

    /**
     * 第一个参数为关键字，其余为待匹配的文本
     */
    public static boolean isContains(String ... stringList) {
        try {
            // An empty keyword matches everything. A call with no arguments throws at this index,
            // is caught, and returns false.
            String s = stringList[0];
            if (TextUtils.isEmpty(s)) {
                return true;
            }
            for (int i = 1; i < stringList.length; i++) {
                String s1 = stringList[i];
                // One non-empty text containing the keyword, ignoring case, is enough.
                if (!TextUtils.isEmpty(s1) && s1.toLowerCase().contains(s.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getLogType(int android) {
        // Log.VERBOSE and any unrecognised priority fall through to "v".
        String value = "v";
        switch (android) {
            case Log.DEBUG:
                value = "d";
                break;
            case Log.INFO:
                value = "i";
                break;
            case Log.WARN:
                value = "w";
                break;
            case Log.ERROR:
                value = "e";
                break;
            case Log.ASSERT:
                value = "a";
                break;
        }
        return value;
    }
}

/*
 * Turns debug data into inflated views. One method builds a titled text block from label and value
 * pairs; the other builds a titled card for a CommandGroup whose commands are shown in a
 * one-column RecyclerView through CommandAdapter. Both inflate without a parent, so the caller
 * must attach the returned view itself.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.CommandAdapter;

import java.util.List;

public class LayManager {

    /**
     * Each pair becomes one line: "first:second", or just "first" when second is null or empty.
     * ("IMEI","123") then ("Device","") give "IMEI:123\nDevice\n". When info is null or empty the
     * content view keeps whatever the layout defines.
     */
    public static View newInformationView(Context context, String title, List<Pair<String, String>> info) {
        View lay = LayoutInflater.from(context).inflate(R.layout.item_information, null, false);
        TextView titleTv = (TextView) lay.findViewById(R.id.tv_title);
        titleTv.setText(title);
        if (info != null && info.size() != 0) {
            StringBuffer contentSb = new StringBuffer();
            for (Pair<String, String> pair : info) {
                if (TextUtils.isEmpty(pair.second)) {
                    contentSb.append(pair.first + "\n");
                } else {
                    contentSb.append(pair.first + ":" + pair.second + "\n");
                }
            }
            TextView contentTv = (TextView) lay.findViewById(R.id.tv_content);
            contentTv.setText(contentSb.toString());
        }
        return lay;
    }


    public static View newCommandGroupView(Context context, CommandGroup commandGroup) {
        View lay = LayoutInflater.from(context).inflate(R.layout.item_command_group, null, false);
        // A width of 0 keeps the layout's own width; a non-zero value, in pixels, is written into
        // the inner container's existing params in place before the view is laid out.
        if (commandGroup.getWidth() != 0) {
            LinearLayout layoutCompontent = (LinearLayout) lay.findViewById(R.id.lay);
            ViewGroup.LayoutParams layoutParams = layoutCompontent.getLayoutParams();
            layoutParams.width = commandGroup.getWidth();
        }
        TextView titleTv = (TextView) lay.findViewById(R.id.tv_title);
        titleTv.setText(commandGroup.getTitle());

        if (commandGroup.getCommands() != null) {
            RecyclerView rv_command = (RecyclerView) lay.findViewById(R.id.rv_command);
            // One span in vertical orientation gives a plain single-column list.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            rv_command.setLayoutManager(layoutManager);
            CommandAdapter commandAdapter = new CommandAdapter(context, commandGroup.getCommands());
            rv_command.setAdapter(commandAdapter);
        }
        return lay;
    }


}

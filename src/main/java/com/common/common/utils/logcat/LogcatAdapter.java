/*
 * Creates one row view per log line from a layout looked up by name, and binds each row to the
 * string at its position. It reads the list it was given directly for both count and items, so
 * rows show what that list holds at the next refresh.
 */
package com.common.common.utils.logcat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.common.ct.CtUrlHelper;

import java.util.List;

/**
 * Shows the log lines of the floating panel, one line a row. The list is the panel's own, so a
 * notifyDataSetChanged after it changes is enough.
 */
public class LogcatAdapter extends RecyclerView.Adapter<LogcatAdapter.LineHolder> {

    private Context context;
    private List<String> lines;

    public LogcatAdapter(Context context, List<String> lines) {
        this.context = context;
        this.lines = lines;
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout id is looked up by name at runtime through CtUrlHelper. The layout's root
        // must be a TextView, or the cast on the next line fails.
        int layoutId = CtUrlHelper.getIdByName("layout", "layout_logcat_item");
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        TextView lineView = (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new LineHolder(lineView);
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        holder.lineView.setText(lines.get(position));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    /**
     * Holds the row's TextView, so binding needs no view lookup.
     */
    static class LineHolder extends RecyclerView.ViewHolder {
        TextView lineView;

        LineHolder(TextView lineView) {
            super(lineView);
            this.lineView = lineView;
        }
    }
}

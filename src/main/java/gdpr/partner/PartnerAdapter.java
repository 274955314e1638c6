/*
 * Adapter for a grid of partner names shown as underlined text. Each name is aligned by its
 * column: three columns in portrait and five in any other orientation. setItems copies the given
 * list and stores the context, which getView needs to inflate views and read the orientation.
 */
package gdpr.partner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.gdpr.R;
import com.common.gdpr.helper.TextViewHelper;

import java.util.ArrayList;
import java.util.List;

public class PartnerAdapter extends BaseAdapter {

    /**
     * Owned copy; later changes to the caller's list have no effect until setItems is called
     * again.
     */
    private List<PartnerItem> items = new ArrayList<>();

    private Context context;

    /**
     * Null means no width is applied. It is applied only when a new view is inflated, so set it
     * before the grid first lays out.
     */
    private Float itemWidth;

    public void setItemWidth(float v) {
        itemWidth = v;
    }

    public static class PartnerItem {
        private String name;
        private String url;

        public void setName(String s) {
            name = s;
        }

        public void setUrl(String value) {
            url = value;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    class PartnerViewHolder {
        TextView textView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PartnerViewHolder holder;
        // Underline and width are set only on newly inflated views; recycled views keep them from
        // when they were created.
        if (convertView == null) {
            holder = new PartnerViewHolder();
            convertView = View.inflate(context, R.layout.gdpr_partner_item_layout, null);
            holder.textView = convertView.findViewById(R.id.grid_item);
            holder.textView.setPaintFlags(holder.textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            convertView.setTag(holder);
            if (itemWidth != null) {
                TextViewHelper.applyWidth(itemWidth, holder.textView);
            }
        } else {
            holder = (PartnerViewHolder) convertView.getTag();
        }
        // Example: position 5 in portrait gives 5 % 3 = 2, the last column, so it is
        // right-aligned; in landscape 5 % 5 = 0, the first column, so it is left-aligned.
        boolean firstColumn = position % 3 == 0;
        boolean lastColumn = position % 3 == 2;
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            firstColumn = position % 5 == 0;
            lastColumn = position % 5 == 4;
        }
        if (firstColumn) {
            holder.textView.setGravity(Gravity.LEFT | Gravity.CENTER);
        } else if (lastColumn) {
            holder.textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            holder.textView.setGravity(Gravity.CENTER);
        }

        holder.textView.setText(items.get(position).getName());
        return convertView;
    }

    /**
     * Must be called before the first getView, since context is otherwise null there; a null list
     * leaves the adapter empty.
     */
    public void setItems(List<PartnerItem> items, Context context) {
        this.items.clear();
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}

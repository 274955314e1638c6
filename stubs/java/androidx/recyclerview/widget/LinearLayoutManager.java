// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView, an AAR that is not served
// here): the vertical list layout; the RecyclerView stand-in stacks its item views top to bottom once one is set.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}

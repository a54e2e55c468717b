package c.d.a.a.a.f;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;

public abstract class b_2 extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
    /**
     * a_2.f reads these flags as the expand state; a() and b() share this one field.
     */
    public final ExpandableItemState t = new ExpandableItemState();

    public b_2(View itemView) {
        super(itemView);
    }



    @Override
    public int getExpandStateFlags() {
        return t.getFlags();
    }

    @Override
    public void setExpandStateFlags(int flags) {
        t.setFlags(flags);
    }

    @Override
    public ExpandableItemState getExpandState() {
        return t;
    }
}

package c.d.a.a.a.f;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.d.a.a.a.e.c_2;

public abstract class b_2 extends RecyclerView.ViewHolder implements c_2 {
    /**
     * a_2.f reads these flags as the expand state; a() and b() share this one field.
     */
    public final c.d.a.a.a.e.b_2 t = new c.d.a.a.a.e.b_2();

    public b_2(View itemView) {
        super(itemView);
    }



    @Override
    public int a() {
        return t.a;
    }

    @Override
    public void b(int flags) {
        t.a = flags;
    }
}

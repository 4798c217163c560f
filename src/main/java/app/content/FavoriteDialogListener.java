/*
 * Builds and shows a new options dialog for one file row from the dialog_favorte2 layout each time
 * the row is tapped. It trims the layout to three usable cells and wires them: d starts a
 * download, e adds or removes the favorite depending on the item's favorite value, and c closes
 * the dialog. Every listener it creates keeps a reference back to this object to reach the adapter
 * and the item.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class FavoriteDialogListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(adapter.context);
        final LayoutInflater inflater = (LayoutInflater)adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout root = (LinearLayout)inflater.inflate(R.layout.dialog_favorte2, null);
        GridLayout grid = (GridLayout) root.findViewById(R.id.disa);
        FrameLayout c = (FrameLayout)root.findViewById(R.id.layc);
        FrameLayout d = (FrameLayout)root.findViewById(R.id.layd);
        FrameLayout e = (FrameLayout)root.findViewById(R.id.laye);
        FrameLayout f = (FrameLayout)root.findViewById(R.id.layf);
        FrameLayout g = (FrameLayout)root.findViewById(R.id.layg);
        FrameLayout h = (FrameLayout)root.findViewById(R.id.layh);
        FrameLayout i = (FrameLayout)root.findViewById(R.id.layi);
        FrameLayout j = (FrameLayout)root.findViewById(R.id.layj);

        TextView btheader = (TextView) root.findViewById(R.id.label3);
        TextView favtext = (TextView) root.findViewById(R.id.label4);

        // A favorite value of "0" labels the action as adding and any other value as removing,
        // matching the listener chosen further down.
        if(item.getFavorite().equals("0")){
            btheader.setText("FAVORİLERE");
            favtext.setText("EKLE");
        }
        else{
            btheader.setText("FAVORİLERDEN");
            favtext.setText("KALDIR");
        }

        // Cells f through j are hidden, and i and j are also disabled, so only c, d and e stay
        // usable.
        j.setVisibility(View.GONE);
        j.setEnabled(false);
        i.setVisibility(View.GONE);
        i.setEnabled(false);
        h.setVisibility(View.GONE);
        g.setVisibility(View.GONE);
        f.setVisibility(View.GONE);
        j.setVisibility(View.GONE);
        // Children are removed from the highest index down so that each removal leaves the indices
        // still to be removed in place; going 5, then 4, then 3 drops the children first at 3, 4
        // and 5. The grid needs at least six children for this to work.
        grid.removeViewAt(5);
        grid.removeViewAt(4);
        grid.removeViewAt(3);
        // The close cell c is stretched across grid columns 0 and 1 with 8-pixel margins and no
        // padding.
        GridLayout.LayoutParams param = new GridLayout.LayoutParams();
        param.columnSpec = GridLayout.spec(0, 2, GridLayout.FILL);
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.setMargins(8, 8, 8, 8);
        c.setPadding(0, 0, 0, 0);
        c.setLayoutParams(param);

        d.setOnClickListener(new DownloadClickListener(this));
        // The add or remove listener gets this dialog so the confirm step can dismiss it before
        // the database read starts.
        if(item.getFavorite().equals("0")){
            e.setOnClickListener(new FavoriteAddClickListener(this, dialog));
        }
        else{
            e.setOnClickListener(new FavoriteRemoveClickListener(this, dialog));
        }
        c.setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.setContentView(root);
        dialog.show();
    }

    final ClassFileAdapter adapter;
    final FileItem item;

    FavoriteDialogListener(ClassFileAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}

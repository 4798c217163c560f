/*
 * Opens the per-file options dialog when a row's colour bar is tapped, choosing between two
 * near-identical dialogs by whether the item's favourite value is "0". Both inflate the options
 * layout and shape its grid by the moderator and admin flags. Each frame is wired to a listener
 * that holds this object, to reach the adapter and item, and usually the dialog, so it can close
 * it. With moderator flag 1 the report frame is removed and the two action frames stay; otherwise
 * the action frames are removed and the report frame stays. Admin flag 1 adds the quota and
 * details frames, but only together with moderator flag 1.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class FileOptionsClickListener implements View.OnClickListener {


    /**
     * Final, and read by every child listener to reach the adapter's accessors and the clicked
     * item.
     */
    final FileAdapter adapter;
    final FileItem item;


    FileOptionsClickListener(FileAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        // A favourite value of "0" builds the add-to-favourites dialog. Any other value builds the
        // removal dialog, whose frames use a parallel set of listener classes.
        if(item.getFavorite().equals("0"))
        {
            // Dialog and layout are created fresh on every click, so removed grid children and
            // changed frames never carry over to the next tap.
            final Dialog dialog = new Dialog(FileAdapter.getContext(adapter));
            LayoutInflater layoutInflater = (LayoutInflater) FileAdapter.getContext(adapter).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout rowOne = (LinearLayout) layoutInflater.inflate(R.layout.options, null);
            GridLayout grid = (GridLayout) rowOne.findViewById(R.id.gridRow);

            FrameLayout closeFrame = (FrameLayout) rowOne.findViewById(R.id.closeFrame);
            FrameLayout moderatorFrame = (FrameLayout) rowOne.findViewById(R.id.moderatorFrame);
            FrameLayout favoriteFrame = (FrameLayout) rowOne.findViewById(R.id.favoriteFrame);
            FrameLayout leftFrame = (FrameLayout) rowOne.findViewById(R.id.leftFrame);
            FrameLayout rightFrame = (FrameLayout) rowOne.findViewById(R.id.rightFrame);
            FrameLayout reportFrame = (FrameLayout) rowOne.findViewById(R.id.reportFrame);

            // Both second-row frames start hidden and disabled. Only the admin path below turns
            // them back on.
            FrameLayout leftFrameTwo = (FrameLayout) rowOne.findViewById(R.id.leftFrameTwo);
            leftFrameTwo.setVisibility(View.GONE);
            leftFrameTwo.setEnabled(false);

            FrameLayout rightFrameTwo = (FrameLayout) rowOne.findViewById(R.id.rightFrameTwo);
            rightFrameTwo.setVisibility(View.GONE);
            rightFrameTwo.setEnabled(false);

            TextView header = (TextView) rowOne.findViewById(R.id.headText);
            TextView following = (TextView) rowOne.findViewById(R.id.followingText);

            TextView descText = (TextView) rowOne.findViewById(R.id.texttwo);
            TextView adminText = (TextView) rowOne.findViewById(R.id.textfour);

            // Moderator flag 1 keeps the two action frames and drops the report frame. Any other
            // value does the reverse.
            if(item.getModeratorFlag() == 1)
            {
                reportFrame.setVisibility(View.GONE);
                // Removes the grid child at index 5. Which child that is depends on the child
                // order in the options layout.
                grid.removeViewAt(5);


                rightFrame.setVisibility(View.VISIBLE);
                rightFrame.setEnabled(true);
                leftFrame.setVisibility(View.VISIBLE);
                leftFrame.setEnabled(true);


                // Both action frames open a confirmation first: the right one for deletion, and
                // the left one, labelled by the texts below, for removing approval.
                rightFrame.setOnClickListener(new OwnerDeleteClickListener(this,dialog));

                descText.setText("ONAY");
                adminText.setText("KALDIR");

                leftFrame.setOnClickListener(new ApprovalRemoveClickListener(this,dialog));

                // Admin tools appear only with admin flag 1 inside the moderator branch, so a
                // non-moderator item never shows them.
                if(item.getAdminFlag() == 1)
                {
                    leftFrameTwo.setVisibility(View.VISIBLE);
                    leftFrameTwo.setEnabled(true);

                    // Quota grant and moderator details. Only the quota frame also receives the
                    // dialog, which its confirm step closes.
                    leftFrameTwo.setOnClickListener(new ModeratorQuotaClickListener(this,dialog));

                    rightFrameTwo.setVisibility(View.VISIBLE);
                    rightFrameTwo.setEnabled(true);

                    rightFrameTwo.setOnClickListener(new ModeratorDetailsClickListener(this));
                }
                else
                {
                    leftFrameTwo.setVisibility(View.GONE);
                    leftFrameTwo.setEnabled(false);

                    rightFrameTwo.setVisibility(View.GONE);
                    rightFrameTwo.setEnabled(false);
                }

                // spec(0, 2, FILL) places the close frame at column 0, spanning two columns.
                // Margins are 8 pixels on every side.
                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                param.columnSpec = GridLayout.spec(0,2,GridLayout.FILL);
                param.width = GridLayout.LayoutParams.WRAP_CONTENT;
                param.height = GridLayout.LayoutParams.WRAP_CONTENT;
                param.setMargins(8,8,8,8);


                closeFrame.setPadding(0,0,0,0);
                closeFrame.setLayoutParams(param);


            }
            else
            {

                reportFrame.setVisibility(View.VISIBLE);
                reportFrame.setOnClickListener(new UnapprovedClickListener(this,dialog));


                rightFrame.setVisibility(View.GONE);
                // Index 4 is removed before index 3 so that the second removal still hits the
                // intended child. Removing 3 first would shift the child at 4 down to 3.
                grid.removeViewAt(4);
                rightFrame.setEnabled(false);
                leftFrame.setVisibility(View.GONE);
                grid.removeViewAt(3);

                leftFrame.setEnabled(false);

                rightFrame.setOnClickListener(new CloseDialogListener(this,dialog));
                leftFrame.setOnClickListener(new CloseDetailsListener(this,dialog));

                rightFrameTwo.setVisibility(View.GONE);
                rightFrameTwo.setEnabled(false);

                leftFrameTwo.setVisibility(View.GONE);
                leftFrameTwo.setEnabled(false);


            }


            // These three frames are wired in both moderator cases. Apart from the close frame,
            // only the favourite frame's listener also gets the dialog.
            closeFrame.setOnClickListener(new CloseFavoriteListener(this,dialog));
            moderatorFrame.setOnClickListener(new ModeratorRemoveClickListener(this));

            header.setText("FAVORİLERE");
            following.setText("EKLE");
            favoriteFrame.setOnClickListener(new OptionsFavoriteAddClickListener(this,dialog));

            dialog.setContentView(rowOne);
            dialog.show();
        }
        else
        {
            // Removal branch: the same layout and grid handling as above, with its own listener
            // classes and header texts.
            final Dialog dialog = new Dialog(FileAdapter.getContext(adapter));
            LayoutInflater layoutInflater = (LayoutInflater) FileAdapter.getContext(adapter).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout rowOne = (LinearLayout) layoutInflater.inflate(R.layout.options, null);
            GridLayout grid = (GridLayout) rowOne.findViewById(R.id.gridRow);


            FrameLayout closeFrame = (FrameLayout) rowOne.findViewById(R.id.closeFrame);
            FrameLayout moderatorFrame = (FrameLayout) rowOne.findViewById(R.id.moderatorFrame);
            FrameLayout favoriteFrame = (FrameLayout) rowOne.findViewById(R.id.favoriteFrame);
            FrameLayout leftFrame = (FrameLayout) rowOne.findViewById(R.id.leftFrame);
            FrameLayout rightFrame = (FrameLayout) rowOne.findViewById(R.id.rightFrame);
            FrameLayout reportFrame = (FrameLayout) rowOne.findViewById(R.id.reportFrame);

            FrameLayout leftFrameTwo = (FrameLayout) rowOne.findViewById(R.id.leftFrameTwo);
            leftFrameTwo.setVisibility(View.GONE);
            leftFrameTwo.setEnabled(false);

            FrameLayout rightFrameTwo = (FrameLayout) rowOne.findViewById(R.id.rightFrameTwo);
            rightFrameTwo.setVisibility(View.GONE);
            rightFrameTwo.setEnabled(false);

            TextView header = (TextView) rowOne.findViewById(R.id.headText);
            TextView following = (TextView) rowOne.findViewById(R.id.followingText);

            TextView descText = (TextView) rowOne.findViewById(R.id.texttwo);
            TextView adminText = (TextView) rowOne.findViewById(R.id.textfour);

            if(item.getModeratorFlag() == 1)
            {
                reportFrame.setVisibility(View.GONE);
                grid.removeViewAt(5);

                rightFrame.setVisibility(View.VISIBLE);
                rightFrame.setEnabled(true);
                leftFrame.setVisibility(View.VISIBLE);
                leftFrame.setEnabled(true);


                // The right frame goes to FavoriteDeleteClickListener and the left frame to
                // RemoveApprovalClickListener, and both hold the dialog.
                rightFrame.setOnClickListener(new FavoriteDeleteClickListener(this,dialog));

                descText.setText("ONAY");
                adminText.setText("KALDIR");

                leftFrame.setOnClickListener(new RemoveApprovalClickListener(this,dialog));

                if(item.getAdminFlag() == 1)
                {
                    leftFrameTwo.setVisibility(View.VISIBLE);
                    leftFrameTwo.setEnabled(true);

                    // Quota grant and details use QuotaClickListener and ShowDetailsClickListener
                    // here.
                    leftFrameTwo.setOnClickListener(new QuotaClickListener(this,dialog));

                    rightFrameTwo.setVisibility(View.VISIBLE);
                    rightFrameTwo.setEnabled(true);

                    rightFrameTwo.setOnClickListener(new ShowDetailsClickListener(this));
                }
                else
                {
                    leftFrameTwo.setVisibility(View.GONE);
                    leftFrameTwo.setEnabled(false);

                    rightFrameTwo.setVisibility(View.GONE);
                    rightFrameTwo.setEnabled(false);
                }

                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                param.columnSpec = GridLayout.spec(0,2,GridLayout.FILL);
                param.setMargins(8,8,8,8);
                param.width = GridLayout.LayoutParams.WRAP_CONTENT;
                param.height = GridLayout.LayoutParams.WRAP_CONTENT;

                closeFrame.setPadding(0,0,0,0);
                closeFrame.setLayoutParams(param);

            }
            else
            {

                reportFrame.setVisibility(View.VISIBLE);
                reportFrame.setOnClickListener(new ReportClickListener(this,dialog));


                rightFrame.setVisibility(View.GONE);
                rightFrame.setEnabled(false);
                // Same order as in the first branch: index 4 comes before index 3 so the two
                // removals do not shift each other.
                grid.removeViewAt(4);
                leftFrame.setVisibility(View.GONE);
                leftFrame.setEnabled(false);
                grid.removeViewAt(3);
                rightFrameTwo.setVisibility(View.GONE);
                rightFrameTwo.setEnabled(false);

                leftFrameTwo.setVisibility(View.GONE);
                leftFrameTwo.setEnabled(false);


            }


            // In this branch the close and moderator frames use FavoriteDismissClickListener and
            // ModeratorApproveClickListener.
            closeFrame.setOnClickListener(new FavoriteDismissClickListener(this,dialog));
            moderatorFrame.setOnClickListener(new ModeratorApproveClickListener(this));

            header.setText("FAVORİLERDEN");
            following.setText("KALDIR");
            // OptionsFavoriteRemoveClickListener gets the dialog, just as the add branch does with
            // its own listener.
            favoriteFrame.setOnClickListener(new OptionsFavoriteRemoveClickListener(this,dialog));

            dialog.setContentView(rowOne);
            dialog.show();
        }

    }

}

/*
 * RecyclerView adapter that binds each cursor row, in the cursor's own order, to three text views.
 * The cursor is shared by every bind, so each bind first moves it to its row. The row count comes
 * straight from the cursor, so handing over a new cursor changes what the list can show.
 */
package core;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.fapcounter.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * One row for each row of the cursor over "failstable": date, reason and count.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public final Context context;
    /**
     * Not final, so it can be replaced; the adapter reads whatever cursor this holds at each bind
     * and count.
     */
    public Cursor cursor;

    public HistoryAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView reason;
        public final TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.textViewHistoryDate);
            reason = itemView.findViewById(R.id.textViewHistoryReason);
            count = itemView.findViewById(R.id.textViewHistoryCount);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bind repositions the one shared cursor, so rows bound out of order still read
        // their own data.
        cursor.moveToPosition(position);
        // "date" is stored in seconds since 1970.
        long seconds = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
        // Multiplied by 1000 because Date takes milliseconds: 1000 seconds becomes 1000000 ms; the
        // text uses the default locale's short date and time format.
        holder.date.setText(DateFormat.getInstance().format(new Date(seconds * 1000)));
        holder.reason.setText(cursor.getString(cursor.getColumnIndexOrThrow("reason")));
        holder.count.setText(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("count"))));
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the cursor, so an empty cursor leaves the list empty.
        return cursor.getCount();
    }
}

/*
 * RecyclerView adapter that binds each Achievement in list order to a row of two text views,
 * marking it reached or locked against one elapsed time. That elapsed time is fixed when the
 * adapter is built, so the statuses only change when a new adapter is made with a newer value.
 */
package core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.fapcounter.R;

import java.util.ArrayList;

/**
 * One row for each achievement: its name and whether the time since the start date reaches it.
 */
public class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.ViewHolder> {

    public final ArrayList<Achievement> achievements;
    public final Context context;
    /**
     * Taken once at construction; the shown statuses do not advance while the list stays on
     * screen.
     */
    public final long secondsFromStart;

    public AchievementsAdapter(ArrayList<Achievement> achievements, Context context, long secondsFromStart) {
        this.achievements = achievements;
        this.context = context;
        this.secondsFromStart = secondsFromStart;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textViewAchievName);
            status = itemView.findViewById(R.id.textViewAchievStatus);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_achiev, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Achievement achievement = achievements.get(position);
        holder.name.setText(achievement.name);
        // Reached includes the exact threshold: an achievement at 86400 seconds is reached when
        // secondsFromStart is 86400 or more.
        holder.status.setText(secondsFromStart >= achievement.time ? R.string.achiev_reached : R.string.achiev_locked);
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }
}

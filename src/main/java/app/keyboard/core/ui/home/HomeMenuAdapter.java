/*
 * Shows a list of HomeMenuItem entries in a RecyclerView. getItemCount and onBindViewHolder read
 * the shared items list by position. onCreateViewHolder inflates one row layout, and
 * MenuViewHolder looks up its icon and title views once. Changes to the list show only after the
 * adapter is notified.
 */
package app.keyboard.core.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.core.ui.model.HomeMenuItem;

import com.tortator.typing.englishkeyboard.R;

import java.util.List;

/**
 * Rows of the home menu: each item's icon and title.
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<HomeMenuItem> items;

    public HomeMenuAdapter(List<HomeMenuItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MenuViewHolder.
        MenuViewHolder row = (MenuViewHolder) holder;
        HomeMenuItem item = items.get(position);
        row.icon.setImageResource(item.icon);
        row.title.setText(item.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are resolved.
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_menu_item, parent, false));
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon);
            title = itemView.findViewById(R.id.menu_title);
        }
    }
}

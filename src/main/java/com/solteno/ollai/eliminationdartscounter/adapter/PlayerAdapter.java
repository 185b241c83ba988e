/*
 * Supplies rows for the player entry list, each with a name and a delete button, and reuses
 * recycled rows through a holder stored as the row's tag. The list passed in is the activity's own
 * player list. A delete therefore removes the player from the game roster and then refreshes this
 * list.
 */
package com.solteno.ollai.eliminationdartscounter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solteno.ollai.eliminationdartscounter.R;
import com.solteno.ollai.eliminationdartscounter.buisness.Player;

import java.util.ArrayList;

public class PlayerAdapter extends ArrayAdapter<Player> {
    Context context;
    int layoutResourceId;
    ArrayList<Player> data = new ArrayList<Player>();

    public PlayerAdapter(Context context, int layoutResourceId, ArrayList<Player> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        UserHolder holder = null;

        if(row == null)
        {
            // Assumes the context is an Activity, because the cast fails otherwise.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new UserHolder();
            holder.textName = row.findViewById(R.id.player_item);
            holder.btnDelete = row.findViewById(R.id.delete);

            row.setTag(holder);
        }
        else
        {
            holder = (UserHolder)row.getTag();
        }

        Player player = data.get(position);
        holder.textName.setText(player.getName());

        // The listener is set on every call, not only when the row is inflated, because a recycled
        // row must delete the player it now shows.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.remove(player);
                PlayerAdapter.this.notifyDataSetChanged();
            }
        });

        return row;

    }

    static class UserHolder
    {
        TextView textName;
        TextView textAddress;
        TextView textLocation;
        Button btnDelete;
        Button btnEdit;
    }
}

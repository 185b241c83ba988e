/*
 * Supplies rows for the in-game list, showing each player's name, turn position and score, with
 * the score coloured by its state. Rows are recycled through a holder kept in the tag. The list is
 * the activity's shared one, which the activity re-sorts by score before calling
 * notifyDataSetChanged.
 */
package com.solteno.ollai.eliminationdartscounter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solteno.ollai.eliminationdartscounter.R;
import com.solteno.ollai.eliminationdartscounter.buisness.Player;

import java.util.ArrayList;

public class PlayerIngameAdapter extends ArrayAdapter<Player> {
    Context context;
    int layoutResourceId;
    ArrayList<Player> data = new ArrayList<Player>();
    /**
     * Used only to colour finished scores green.
     */
    private int targetPoints;

    public PlayerIngameAdapter(Context context, int layoutResourceId, ArrayList<Player> data, int targetPoints) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.targetPoints = targetPoints;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        UserHolder holder = null;

        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new UserHolder();
            holder.textName = row.findViewById(R.id.name);
            holder.textPos = row.findViewById(R.id.pos);
            holder.textScore = row.findViewById(R.id.score);

            row.setTag(holder);
        }
        else
        {
            holder = (UserHolder)row.getTag();
        }

        Player player = data.get(position);
        holder.textName.setText(player.getName());
        // Shows the fixed turn position, not the rank, so after sorting the numbers down the list
        // can be out of order.
        holder.textPos.setText(player.getPosition()+"");
        holder.textScore.setText(player.getPoints()+"");
        // Every branch sets a colour, which matters because a recycled row keeps the colour of the
        // player it showed before. Scores are green at the target, red at zero and white
        // otherwise.
        if(player.getPoints() == targetPoints) {
            holder.textScore.setTextColor (Color.GREEN);
        }
        else if (player.getPoints() == 0) {
            holder.textScore.setTextColor (Color.RED); // this sets the text color
        } else {
            holder.textScore.setTextColor (Color.WHITE); // this sets the text color
        }

        return row;

    }

    static class UserHolder
    {
        TextView textName;
        TextView textPos;
        TextView textScore;
        Button btnDelete;
        Button btnEdit;
    }
}

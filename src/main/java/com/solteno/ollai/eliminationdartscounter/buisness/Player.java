package com.solteno.ollai.eliminationdartscounter.buisness;

/**
 * One player of the game: the name, the turn position and the score, which starts at 0.
 */
public class Player {
    private String name;
    private int position;
    private Integer points = 0;
    private boolean active;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

package com.cydavo.smart.entities;

/**
 * A card on the home list. type is the record kind (1 weight, 2 steps, 3 blood pressure, 4
 * temperature), position the item's index within its kind, rank the record's time, by which the
 * cards are ordered.
 */
public abstract class BaseHomeEntity {
    private int type;
    private int position;
    private Long rank = 0L;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }
}

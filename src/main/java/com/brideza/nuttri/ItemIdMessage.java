package com.brideza.nuttri;

public class ItemIdMessage extends ValueHolder {
    long itemId = 0;

    /**
     * The 8 passed to ValueHolder is a fixed constant of this class.
     */
    public ItemIdMessage(long id){
        super(8);
        setItemId(id);
    }

    public void setItemId(long id){
        this.itemId = id;
    }

    public long getItemId(){
        return itemId;
    }
}

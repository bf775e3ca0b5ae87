// Stand-in for the Bukkit server API: meta of a skull item, with the owner's name.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean hasOwner() { return owner != null; }
    public String getOwner() { return owner; }

    public boolean setOwner(String owner) {
        if (owner != null && owner.length() > 16) return false;
        this.owner = owner;
        return true;
    }

    @Override
    String skullOwner() { return owner; }

    @Override
    public boolean standinIsEmpty() { return super.standinIsEmpty() && owner == null; }

    @Override
    public SkullMeta clone() { return (SkullMeta) super.clone(); }
}

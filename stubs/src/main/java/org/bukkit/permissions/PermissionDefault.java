// Stand-in for the Bukkit server API: who has a permission node without an explicit grant.
package org.bukkit.permissions;

public enum PermissionDefault {
    TRUE, FALSE, OP, NOT_OP;

    public static PermissionDefault getByName(String name) {
        if (name == null) return null;
        switch (name.trim().toLowerCase().replace('_', ' ')) {
            case "true": return TRUE;
            case "false": return FALSE;
            case "op": case "isop": case "operator": return OP;
            case "not op": case "!op": case "notop": return NOT_OP;
            default: return null;
        }
    }
}

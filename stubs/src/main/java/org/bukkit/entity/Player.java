package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for an online player. A permission is granted by its default in plugin.yml: true, op,
 * not op or false; a node that plugin.yml does not declare only to an operator.
 */
public class Player extends HumanEntity {

	private final Map<String, Map<String, Object>> permissions;
	private boolean op;

	/** permissions: the plug-in's plugin.yml permissions, by node. */
	public Player(String name, PrintStream out, Map<String, Map<String, Object>> permissions) {
		super(name, out);
		this.permissions = permissions;
	}

	public ItemStack getItemInHand() {
		return getInventory().getItemInHand();
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String node) {
		Map<String, Object> declared = permissions.get(node);
		Object value = declared == null ? "op" : declared.get("default");
		String def = String.valueOf(value).toLowerCase();
		return def.equals("true") || (def.equals("op") && op) || (def.equals("not op") && !op);
	}
}

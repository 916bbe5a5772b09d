package cyrerio.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Message {
    
    /**
     * Shows the prefix in red and the text in white, returning the recipient for chaining.
     */
    public static Player privateMessage(String prefix, Player p, String message){
        p.sendMessage("§c" + prefix +": §f" + message);
        return p;
    }
    
    public static CommandSender privateMessage(String prefix, CommandSender p, String message){
        p.sendMessage("§c" + prefix +": §f" + message);
        return p;
    }
    
}

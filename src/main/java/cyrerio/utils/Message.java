/*
 * Sends text to a player or any command sender with the prefix in red, then a colon, then the text
 * in white.
 */
package cyrerio.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Message {
    
    /**
     * Returns the recipient typed as Player so callers can chain player calls.
     */
    public static Player privateMessage(String prefix, Player recipient, String message){
        recipient.sendMessage("§c" + prefix +": §f" + message);
        return recipient;
    }
    
    public static CommandSender privateMessage(String prefix, CommandSender recipient, String message){
        recipient.sendMessage("§c" + prefix +": §f" + message);
        return recipient;
    }
    
}

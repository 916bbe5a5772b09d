/*
 * Replaces a furnace's burn time with the burn time of the matching registered fuel when the fuel
 * being used is known to the plugin's fuel manager.
 */
package cyrerio.listeners;

import cyrerio.Fuel;
import cyrerio.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.inventory.ItemStack;

public class FurnaceBurn implements Listener{
    
    private Main instance;
    
    public FurnaceBurn(Main instance){
        this.instance = instance;
    }
    
    @EventHandler
    public void onFurnaceBurn(FurnaceBurnEvent event){
        ItemStack item = event.getFuel();
        
        // Items this check rejects keep the burn time the event already carries.
        if(instance.fuelManager.isAFuel(item)){
            Fuel fuel = instance.fuelManager.getFuel(item);
            
            event.setBurnTime(fuel.getBurnTime());
        }
    }
}

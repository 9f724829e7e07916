/*
 * Holds the plug-in's messages as public ILangMsg fields that the ILangTemplate base fills from
 * the given messages config. Callers reach them through plugin.lang(), chain replace calls to fill
 * placeholders, and then call send or getMsg. A field only has a value once the base has loaded
 * it, so the names here must match the keys in the messages file.
 */
package su.quanezo.ama.config;

import org.jetbrains.annotations.NotNull;

import su.nexmedia.engine.config.api.ILangMsg;
import su.nexmedia.engine.config.api.ILangTemplate;
import su.nexmedia.engine.config.api.JYML;
import su.quanezo.ama.AMA;

/**
 * Messages of the plug-in; each field is filled from lang/messages.yml by its name.
 */
public class Lang extends ILangTemplate {

	/**
	 * The config passed here is the message source the base class reads the fields from.
	 */
	public Lang(@NotNull AMA plugin, @NotNull JYML cfg) {
		super(plugin, cfg);
	}

	/**
	 * Used with %id% set to the arena id the player typed.
	 */
	public ILangMsg Arena_Error_Invalid;
	/**
	 * Sent when the shop is opened by a player who is in no arena or whose arena is not in game.
	 */
	public ILangMsg Arena_Error_NotInGame;
	public ILangMsg Arena_Join_Error_Req_ClearInv;
	public ILangMsg Arena_Join_Error_Req_Level;
	public ILangMsg Arena_Join_Error_Req_Money;
	public ILangMsg Arena_Join_Error_Req_Permission;
	public ILangMsg Command_Editor_Desc;
	public ILangMsg Command_Holo_Add_Done;
	public ILangMsg Command_Holo_Add_Usage;
	public ILangMsg Command_Holo_Desc;
	public ILangMsg Command_Holo_Remove_Done;
	public ILangMsg Command_Holo_Remove_Nothing;
	public ILangMsg Command_Holo_Usage;
	public ILangMsg Command_Join_Desc;
	public ILangMsg Command_Join_Usage;
	public ILangMsg Command_Shop_Desc;
	public ILangMsg Command_Stats_Desc;
	public ILangMsg Editor_Arena_Error_Exist;
	public ILangMsg Editor_Arena_Shop_Error_ItemExist;
	public ILangMsg Editor_Arena_Shop_Tip_ItemCommand;
	public ILangMsg Editor_Arena_Shop_Tip_ItemPrice;
	public ILangMsg Editor_Arena_Shop_Tip_ItemRequiredKits;
	public ILangMsg Editor_Arena_Waves_Tip_Delay_Default;
	public ILangMsg Editor_Arena_Waves_Tip_Delay_First;
	public ILangMsg Editor_Arena_Waves_Tip_EntityLimit;
	public ILangMsg Editor_Arena_Waves_Tip_FinalWave;
	public ILangMsg Editor_Arena_Waves_Tip_ProgressionFormula;
	public ILangMsg Editor_Arena_Waves_Tip_WaveMobCreate;
	public ILangMsg Editor_IR_Interval;
	public ILangMsg Editor_IR_Priority;
	public ILangMsg Editor_IR_Wave;
	public ILangMsg Editor_Kit_Error_Exist;
	public ILangMsg Editor_Kit_Tip_Command;
	public ILangMsg Editor_Kit_Tip_Create;
	public ILangMsg Editor_Kit_Tip_Name;
	public ILangMsg Editor_Kit_Tip_ReqKits;
	public ILangMsg Editor_Kit_Tip_ReqMoney;
	public ILangMsg Editor_Region_Tip_Name;
	public ILangMsg Editor_Region_Wave_Error_Create;
	public ILangMsg Editor_Tip_Potions;
	public ILangMsg Help_Hologram;
	public ILangMsg Setup_Arena_Leave_Set;
	public ILangMsg Setup_Arena_Leave_UnSet;
	public ILangMsg Setup_Arena_Lobby_Set;
	public ILangMsg Setup_Arena_Spectate_Set;
	public ILangMsg Setup_Error_Enabled;
	public ILangMsg Shop_Buy_Error_BadKit;
	public ILangMsg Shop_Buy_Error_Locked;
	public ILangMsg Shop_Buy_Error_NoMoney;
	public ILangMsg Shop_Buy_Success;
	public ILangMsg Shop_Open_Error_InWave;
	public ILangMsg Arena_Join_Error_InArena;
	public ILangMsg Arena_Join_Success;
	/**
	 * Sent when region setup is started on a region that is active.
	 */
	public ILangMsg Setup_Region_Error_Active;
	/**
	 * Filled with %corner% as 1 or 2 and %region% as the region name.
	 */
	public ILangMsg Setup_Region_Corner_Set;
	/**
	 * Filled with %id% as the new spawner number and %region% as the region name.
	 */
	public ILangMsg Setup_Region_Spawner_Add;
	/**
	 * Filled with %id% as the removed spawner's id and %region% as the region name.
	 */
	public ILangMsg Setup_Region_Spawner_Remove;
	public ILangMsg Editor_Arena_Tip_Create;
	public ILangMsg Editor_Region_Wave_Tip_Create;
	public ILangMsg Editor_Region_Wave_Tip_Id;
	public ILangMsg Editor_Region_Wave_Tip_Spawner;
	public ILangMsg Editor_Spot_Tip_Name;
	public ILangMsg Editor_Arena_Shop_Tip_ProductAdd;
}

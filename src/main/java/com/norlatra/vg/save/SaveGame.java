/*
 * Records a save slot as a set of summary values plus the full game-state content, serialized with
 * libGDX Json under "values" and "content". A save is built one of two ways. The Json-only
 * constructor calls capture(), which reads the live game and sets hasContent, so the next write
 * asks each state singleton to write itself into "content". The JsonValue constructor reads only
 * the summary and keeps the parsed tree, so a write without a prior capture copies the stored
 * "content" subtree as raw text. Saves compare by their stored date and time.
 */
package com.norlatra.vg.save;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.world.World;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.profile.VocabProgress;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.p.stage.MissionManager;
import com.norlatra.vg.p.stage.ClearedMissionLog;
import com.norlatra.vg.analyzer.AnalyzerManager;
import com.norlatra.vg.shop2.Purchases;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.stats.GameClock;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Represents a game save file: summary values plus the serialized game state content.
 */
public final class SaveGame implements Json.Serializable, Comparable {
	
	Json serializer;
	/**
	 * Parsed tree kept by read; write copies its "content" child when no capture has happened
	 * since the last write.
	 */
	JsonValue jsonData;
	
	/**
	 * time uses HH:mm:ss and date uses dd/MM/yyyy; compareByDateTime parses the two joined with a
	 * space, so both patterns must stay in step.
	 */
	String time, date, progression, map, info, playerName;
	double playtime;
	float posX, posY;
	
	/**
	 * Rebuilds a save from loaded JSON; only the summary fields are filled, and the content stays
	 * in jsonData.
	 */
	public SaveGame (Json serializer, JsonValue jsonData) {
		read(serializer, jsonData); 
	}
	
	/**
	 * Builds a save from the current game state, ready to be written with full content.
	 */
	public SaveGame(Json serializer)  {
		this.serializer = serializer;
		capture();
	}
	
	/**
	 * Reads the summary from the live game and sets hasContent so the next write emits the full
	 * state.
	 */
	public final void capture() {
		info 		= NodeLoader.getCurrentText();
		playtime 	= GameClock.getSeconds();
		Date now 	= new Date();
		time 		= new SimpleDateFormat("HH:mm:ss").format(now); 
		date 		= new SimpleDateFormat("dd/MM/yyyy").format(now);
		map 		= World.getCurrentRoom().name();
		
		// When this returns null, posX, posY and playerName keep their earlier values (0 and null
		// on a fresh object).
		Npc player 	= World.instance.getCurrentMap();
		if (player != null) {
			posX = player.getX();
			posY = player.getY();
			playerName = player.name();
		}
		
		// The progression summary is only recorded while the inventory holds item id 30000;
		// otherwise null is written, which read accepts through its null default.
		if (ItemInventory.instance.hasItemId(30000))
			 progression = VocabProgress.instance.getSummary();
		else progression = null;
		
		hasContent = true;
	}
	
	@Override
	public final void write (Json json) {
		// The summary sits in its own "values" object so a save list can be shown from read()
		// alone, without loading the content.
		json.writeObjectStart("values");

		json.writeValue("chapter", info); 					
		json.writeValue("playtime", playtime);			
		json.writeValue("time", time); 					
		json.writeValue("date", date);		 		
		json.writeValue("progression", progression);	
		
		json.writeValue("player", playerName); 
		json.writeValue("map", map);
		json.writeValue("x", posX); json.writeValue("y", posY); 		

		json.writeObjectEnd(); 
			
		// Live state is written only between capture() and the first write after it.
		if (hasContent) {
			json.writeObjectStart("content");
			
			json.writeObjectStart("level");
			PlayerStats.instance.write(json);
			json.writeObjectEnd();
			
			json.writeObjectStart("status");
			UnitStats.instance.write(json);
			json.writeObjectEnd();
			
			json.writeObjectStart("library");
			VocabProgress.instance.write(json);
			json.writeObjectEnd();
			
			json.writeObjectStart("voc_inventory"); 
			ProgramManager.instance.write(json);
			json.writeObjectEnd();
			
			json.writeObjectStart("item_inventory"); 
			ItemInventory.instance.write(json);
			json.writeObjectEnd();
			
			json.writeObjectStart("data_inventory"); 
			Wallet.instance.write(json);
			json.writeObjectEnd();
			
			json.writeObjectStart("missions"); 
			MissionManager.instance.write(json);
			json.writeObjectEnd();
			
			json.writeObjectStart("noisicon");
			AnalyzerManager.instance.write(json);
			json.writeObjectEnd();
			
			// These two write without a wrapping object, so whatever keys they emit land directly
			// inside "content".
			ClearedMissionLog.instance.write(json);
			Purchases.instance.write(json);
			
			json.writeObjectStart("nodes"); 
			NodeLoader.writeNodes(json);
			json.writeObjectEnd();
		
			json.writeObjectEnd();		
			
			// Cleared so live state is pulled once per capture.
			hasContent = false;
		} else {
			try {
				// Appends the stored content as raw JSON text, with a leading comma so it follows
				// the "values" object in the same enclosing object.
				json.getWriter().append(",\"content\": " + jsonData.get("content").prettyPrint(OutputType.json, 0));
			} catch (IOException e) { e.printStackTrace(); }
		}	
	}

	@Override
	public final void read (Json json, JsonValue jsonData) {
		this.serializer = json;
		this.jsonData = jsonData; 
	
		// An empty object leaves every summary field at its default.
		if (jsonData.size > 0) {
			JsonValue info 	= ((JsonValue)jsonData.get("values"));
			this.info 		= info.getString("chapter");		
			this.playtime 	= info.getDouble("playtime");		
			this.time 		= info.getString("time");			
			this.date 		= info.getString("date");			
			
			// Progression may be absent or null, so it falls back to null instead of failing.
			this.progression= info.getString("progression", null);	
			
			this.map 		= info.getString("map");
			posX			= info.getFloat("x"); posY	= info.getFloat("y");
			this.playerName = info.getString("player");
		}
	}

	@Override
	public final int compareTo(Object s) {
		return compareByDateTime((SaveGame)s);
	}
	
	private int compareByDateTime(SaveGame save1)
	{
		int ret = 0;
		// The pattern is the date and time formats from capture joined with a space.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		try
		{
			Date d1 = df.parse(date+ " " + this.time);
			Date d2 = df.parse(save1.date+ " " + save1.time);
			ret = d1.compareTo(d2);
		}
		catch(ParseException e){
			// unparseable dates compare as equal
		}
		return ret;
	}

	/**
	 * True from capture() until the next write.
	 */
	private boolean hasContent;
}

/*
 * Holds a 2D grid of tile IDs, with -1 meaning empty, and resolves them through a Tileset into
 * Tile actions that are cached by load, cleared by unload and drawn with off-screen culling. The
 * JSON form lists rows top-down, while the grid stores them bottom-up; the reading constructor and
 * write each flip the rows, so a round trip keeps the order. getAction looks tiles up through the
 * tileset directly, so it also works before load.
 */
package com.norlatra.vg.world.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.overworld.map.tile.Tile;
import com.norlatra.vg.overworld.map.tile.Tileset;

public class TileActionGrid implements Serializable{

	Tileset map;
	private int[][] tiles;
	/**
	 * Cache of resolved tiles that parallels the tiles array; it is filled only by load.
	 */
	Tile[][] actions;
	/**
	 * width holds the longest row; rows read from JSON may be shorter.
	 */
	int width, height;
	
	private boolean loaded;
	
	public TileActionGrid(Tileset map, JsonValue val){
		// Sets map and the fields; the empty arrays made here are replaced just below.
		this(map, 0, 0);
		
		tiles = new int[val.size][];
		actions = new Tile[val.size][];
		
		height = val.size;
		// rows are stored bottom-up, the JSON lists them top-down
		for(int y=0; y<val.size; y++){
			JsonValue child = val.get(y);
			
			// JSON row y is stored at index size-y-1, so the first JSON row becomes the top (last)
			// row of the grid.
			tiles[val.size-y-1] = new int[child.size];
			actions[val.size-y-1] = new Tile[child.size];
			
			if(width < child.size){
				width = child.size;
			}
			
			for(int x=0; x<child.size; x++){
				// Null JSON entries become -1, the empty marker.
				tiles[val.size-y-1][x] =  (child.getString(x))!=null? child.getInt(x) : -1;
			}
		}
	}
	
	public TileActionGrid(Tileset map, int width, int height){
		this.map = map;
		
		tiles = new int[height][width];
		for(int y=0; y<tiles.length; y++){
			for(int x=0; x<tiles[y].length; x++){
				tiles[y][x] = -1;
			}
		}
		actions = new Tile[height][width];
		
		this.width = width;
		this.height = height;
	}
	
	public final Tile getAction(int x, int y){
		// Coordinates outside the grid, or past the end of a short row, return null instead of
		// throwing.
		if(y >= 0 && y < tiles.length && x >= 0 && x < tiles[y].length){
			return lookupAction(tiles[y][x]);
		}
		return null;
	}
	
	private Tile lookupAction(int value){
		return map==null? null : map.getTile(value); 
	}
	
	public final void load(){
		// The loaded flag makes repeated load calls do nothing until unload is called.
		if(!loaded){
			loaded = true;
			
			for(int y=0; y<actions.length; y++){
				for(int x=0; x<actions[y].length; x++){
					int id = tiles[y][x];
					addAction(x, y, id);
				}
			}
		}
	}
	
	private void addAction(int x, int y, int id){
		if(y < actions.length && y >= 0 && x >= 0 && x < actions[y].length){
			tiles[y][x] = id;
			actions[y][x] = lookupAction(id);
		}
	}
	
	public final void unload(){
		if(loaded){
			loaded = false;
			
			for(int y=0; y<actions.length; y++){
				for(int x=0; x<actions[y].length; x++){
					if(actions[y][x] != null){
						actions[y][x] = null;
					}
				}
			}
		}
	}
	
	public final void draw(SpriteBatch sb, float x, float y, float scaleX, float scaleY){
		// Skipped unless the batch exists and is between begin and end.
		if(sb != null && sb.isDrawing()){
			for(int t=0; t<actions.length; t++){
				float yy = y+(t*16.0f*scaleY);
				
				// Rows are 16 units tall times the scale; rows wholly below the view or past the
				// fixed upper bound are skipped.
				if(yy < -16.0f*scaleY || yy > 234.0f){
					continue;
				}
				
				for(int p=0; p<actions[t].length; p++){
					float xx = x+(p*16.0f*scaleX);
					
					if(xx < -16.0f*scaleX || xx > 416.0f){
						continue;
					}
					
					if(actions[t][p] != null){
						actions[t][p].draw(sb, xx, yy, scaleX, scaleY);
					}
				}
			}
		}
	}
	
	@Override
	public void write(Json json){
		json.writeArrayStart();
		
		// Writes the rows in reverse, so the output is top-down again and matches what the JSON
		// constructor expects.
		for(int t=tiles.length-1; t>=0; t--){
			
			json.writeArrayStart();
			
			for(int p=0; p<tiles[t].length; p++){
				if(tiles[t][p] == -1){
					// -1 is written as null, the same form the constructor turns back into -1.
					json.writeValue(null);
				}else{
					json.writeValue(tiles[t][p]);
				}
			}
			
			json.writeArrayEnd();
		}
		
		json.writeArrayEnd();
	}
	
	@Override
	public void read(Json json, JsonValue jsonData){
		
	}
}

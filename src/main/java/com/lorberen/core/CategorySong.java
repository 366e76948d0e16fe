/*
 * Gson model for a named category of songs. The name comes from the JSON key category_name, and
 * the constructor starts Songs as an empty list before any fields are filled.
 */
package com.lorberen.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategorySong {
	@SerializedName("category_name")
	String NameCategory;
	ArrayList<Song> Songs;
	public CategorySong(){
		Songs = new ArrayList<Song>();
	}
	public String getNameCategory() {
		return NameCategory;
	}
	public void setNameCategory(String nameCategory) {
		NameCategory = nameCategory;
	}	public ArrayList<Song> getSongs() {
		return Songs;
	}
	
	
}

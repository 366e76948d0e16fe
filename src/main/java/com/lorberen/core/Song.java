/*
 * Holds a song's name, description and file path; Gson maps these fields by name, which matches
 * the keys Name, Description and Path in the playlist JSON.
 */
package com.lorberen.core;

/**
 * One song of a playlist; Gson stores it inside CategorySong.
 */
public class Song {
	String Name;
	String Description;
	String Path;

	public Song(String name, String description, String path) {
		Name = name;
		Description = description;
		Path = path;
	}

	public String getName() {
		return Name;
	}

	public String getDescription() {
		return Description;
	}

	public String getPath() {
		return Path;
	}
}

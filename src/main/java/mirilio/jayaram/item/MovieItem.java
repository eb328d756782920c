/*
 * Holds one movie's details as strings.
 */
package mirilio.jayaram.item;

public class MovieItem {
 
      private String id,image,link,year,title,actors,director;
	
	
	/**
	 * Arguments are positional in the order id, title, link, directorname, imageurl, actors, year,
	 * with the director fourth and the image URL fifth; a swapped pair is stored without any
	 * check.
	 */
	public MovieItem(String id,String title,String link,String directorname, String imageurl, String actors,
			String year) {
		
		this.id = id;
		this.image=imageurl;
		this.director=directorname;
		this.year=year;
		this.actors=actors;
		this.title=title;
		this.link=link;
	}
	
	
	public String getTitle(){
		return this.title;
	}
	
	public String getActors(){
		return this.actors;
	}
	public String getDirector(){
		return this.director;
	}
	public String getimageurl(){
		return this.image;
	}
	public String getYear(){
		return this.year;
	}
	public String getId(){
		return this.id;
	}
       
	public String getLink(){
    	return this.link;
    }
}

/*
 * Holds one award as four strings; the constructor takes them in the order id, name, year, movie,
 * and they cannot change afterwards.
 */
package mirilio.jayaram.item;

public class AwardItem {
 
	private String name,year,movie,id;
	
	public AwardItem(String id,String name,String year,String movie) {
		this.id=id;
		this.name=name;
		this.year=year;
		this.movie=movie;
	}

	public String getName(){
		return this.name;
		
	}
	public String getYear(){
		return this.year;
		
	}
	public String getMovie(){
		return this.movie;
		
	}
	public String getId(){
		return this.id;
		
	}
}

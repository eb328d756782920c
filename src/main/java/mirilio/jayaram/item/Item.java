/*
 * Holds one feed entry as strings, matching the columns Splash writes to the feeds table.
 */
package mirilio.jayaram.item;

public class Item {
 
      private String price,id,link,imageurl,date,width,height,details;
	
      
	/**
	 * Arguments are stored under other names: descr becomes details and url becomes imageurl,
	 * while width and height stay strings. price is not a parameter, so getPrice returns null.
	 */
	public Item(String id,String descr,String link,String url,String date,String width,String height) {
		this.id=id;
		this.imageurl=url;
		this.date= date;
		this.width=width;
		this.height=height;
		this.details=descr;
		this.link=link;
	}
	
	public String getwidth(){
		return this.width;
	}
	public String getheight(){
		return this.height;
	}
	
	
	public String getDetails(){
		return this.details;
	}
	
	
	public String getimageurl(){
		return this.imageurl;
	}
	public String getPrice(){
		return this.price;
	}
	
	public String getId(){
		return this.id;
	}
       
	public String getLink(){
    	return this.link;
    }
    public String getDate(){
   	return this.date;
    }
    
    
}

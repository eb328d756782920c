/*
 * Holds one image's URLs and title; being serializable lets a list of them travel as an intent
 * extra, as FullScreenViewActivity reads it.
 */
package mirilio.jayaram.item;

import java.io.Serializable;

public class ImageItem implements Serializable{

	/**
	 * A fixed version id keeps serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String imageurl,thumburl,title,description;
	public ImageItem(String id,String title,String imageurl,String thumb_url,String description) {
	
		this.imageurl = imageurl;
		this.title=title;
		this.thumburl = thumb_url;
		this.description = description;
	}
	
	public String getImageurl() {
		return imageurl;
	}


	public String getThumburl() {
		return thumburl;
	}
	public String getTitle(){
		return title;
	}
	public void setTitle(String title){
		this.title=title;
	}
	
}

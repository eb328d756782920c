/*
 * Holds one entry of a reward list, with its stock and limit values kept as strings next to the
 * display texts.
 */
package mirilio.jayaram.item;

public class RewardlistItem {
 
      /**
       * stockleft is read through getStock, and limited through getLimited.
       */
      private String sharecaption,sharedesc,sharetitle,id,title,desc,image,points,limited,complete,stockleft;
	
      /**
       * Neither complete nor the share fields are set, so getComplete returns null for every
       * instance.
       */
      public RewardlistItem(String id,String limited,String stockleft,String title,String desc,String image,String points) {
    		// The argument order is id, limited, stockleft, then title, desc, image and points, so
    		// the two stock values come before the display texts.
    		this.id=id;
    		this.limited=limited;
    		this.desc=desc;
    		this.image=image;
    		this.points=points;
    		this.stockleft=stockleft;
    		this.title=title;
    	}
	public String getTitle(){
		return this.title;
		
	}
	
	
	public String getDesc(){
		return this.desc;
	}
	
	
	public String getImage(){
		return this.image;
	}
	public String getPoints(){
		return this.points;
	}
	
	public String getLimited()
	{
		return this.limited;
	}
	public String getStock(){
		return this.stockleft;
	}
	public String getComplete(){
		return this.complete;
	}
	public String getId(){
		return this.id;
	}
       
}

/*
 * Holds one reward as eleven strings, including points and a completion value kept as text, plus
 * three share texts (title, caption, description) that the getters expose separately.
 */
package mirilio.jayaram.item;

public class RewardItem {
 
	private String id,name,desc,image,points,type,link,complete,sharetitle,sharecaption,sharedesc;
	
	
	/**
	 * Parameters are positional: sharetitle comes before sharecaption and sharedesc, and points
	 * and complete must already be strings; a swapped argument is stored without any check.
	 */
	public RewardItem(String id,String name,String desc,String image,String points,String type,String link,
			String complete,String sharetitle,String sharecaption,String sharedesc) {

		
		this.id=id;
		this.name=name;
		this.desc=desc;
		this.image=image;
		this.points=points;
		this.type=type;
		this.link=link;
		this.complete=complete;
		this.sharecaption=sharecaption;
		this.sharedesc=sharedesc;
		this.sharetitle=sharetitle;
	}
	
	
	public String getSharetitle(){
		return this.sharetitle;
		
	}
	public String getShareCaption(){
		return this.sharecaption;
		
	}
	public String getShareDesc(){
		return this.sharedesc;
		
	}
	public String getName(){
		return this.name;
		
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
	public String getType(){
		return this.type;
		
	}
	public String getLink(){
    	return this.link;
    }
	public String getComplete(){
    	return this.complete;
    }
	
	public String getId(){
    	return this.id;
    }
       
	
}

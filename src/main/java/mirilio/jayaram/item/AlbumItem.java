/*
 * An immutable album record: its id, its display title and its cover image URL.
 */
package mirilio.jayaram.item;

public class AlbumItem {

	private String id,title,coverurl;

	public AlbumItem(String id,String title,String coverurl) {
		this.id=id;
		this.title=title;
		this.coverurl=coverurl;
	}

	public String getId(){
		return this.id;
	}
	public String getTitle(){
		return this.title;
	}
	public String getCoverurl(){
		return this.coverurl;
	}
}

// Stand-in for Bukkit's BookMeta: a written book's title, author and pages.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

public class BookMeta extends ItemMeta {
    private String title, author;
    private List<String> pages = List.of();

    public String getTitle() { return title; }
    /**
     * Takes any length and returns nothing, where Bukkit's refuses a too-long title and returns
     * false.
     */
    public void setTitle(String title) { this.title = title; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public List<String> getPages() { return pages; }
    public void setPages(List<String> pages) { this.pages = List.copyOf(pages); }

    @Override public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(title, ((BookMeta) o).title) && Objects.equals(author, ((BookMeta) o).author) && pages.equals(((BookMeta) o).pages);
    }
    @Override public int hashCode() { return super.hashCode(); }
    @Override public String toString() {
        return super.toString() + " \"" + title + "\" by " + author + ", " + pages.size() + " pages " + pages.toString().replace("\n", "\\n");
    }
}

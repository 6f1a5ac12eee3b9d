/*
 * Turns wzfont elements into tappable spans during one Html.fromHtml parse. AttrReader records
 * each wzfont start tag's size and cmds. When the tag opens, handleTag pushes them with the
 * current output offset; when it closes, handleTag pops them and spans the enclosed text.
 * lastAttrs and openTags carry state from tag to tag, and CenterAdapter builds a fresh handler for
 * each row.
 */
package com.torlemex.Utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torlemex.outside.MainActivity;
import com.welmefen.OnClickListener;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Handles the wzfont tag that ProtocolParser.CmdUrlToHtml writes: the text gets the size
 * attribute and, tapped, sends the cmds attribute to the game, then calls the click listener.
 * Html hands a TagHandler no attributes, so the reader's content handler is wrapped at the first
 * tag (the html tag the parser opens) to read them.
 */
public class HtmlHandler implements Html.TagHandler {
	private Context context;
	private OnClickListener clickListener;
	/**
	 * One entry per wzfont still open: size, cmds and start offset, all as strings. It is a stack,
	 * so nested tags close innermost first.
	 */
	private Deque<String[]> openTags = new ArrayDeque<>();
	/**
	 * Written by AttrReader just before handleTag runs for the same start tag.
	 */
	private String[] lastAttrs;

	public HtmlHandler(Context context) {
		this.context = context;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// The instanceof check keeps each later tag from adding another wrapper.
		if (!(xmlReader.getContentHandler() instanceof AttrReader)) {
			xmlReader.setContentHandler(new AttrReader(xmlReader.getContentHandler()));
		}
		if (!tag.equalsIgnoreCase("wzfont")) {
			return;
		}
		if (opening) {
			// Example: in "看<wzfont size='20' cmds='ping'>连接</wzfont>" the output holds one
			// character here, so the start is 1.
			openTags.push(new String[]{lastAttrs[0], lastAttrs[1], String.valueOf(output.length())});
			return;
		}
		final String[] t = openTags.pop();
		int start = Integer.parseInt(t[2]);
		int end = output.length();
		// A null or empty size skips the size span.
		if (t[0] != null && !t[0].isEmpty()) {
			// True means dip units, so in the example the span runs from 1 to 3 at 20 dp. A
			// non-numeric size makes parseInt throw out of the parse.
			output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(t[0]), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// On a tap the command is sent first and the listener is called after it, so the context
		// must be a MainActivity by then.
		output.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				((MainActivity) context).sendActionToServer(t[1]);
				if (clickListener != null) {
					clickListener.onClick(widget);
				}
			}
		}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Passes every event on and keeps the size and cmds of the latest wzfont start tag.
	 */
	private class AttrReader implements ContentHandler {
		private ContentHandler next;

		AttrReader(ContentHandler next) {
			this.next = next;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
			if (localName.equalsIgnoreCase("wzfont")) {
				// Stored before forwarding, because forwarding leads to the handleTag call that
				// reads it.
				lastAttrs = new String[]{atts.getValue("size"), atts.getValue("cmds")};
			}
			next.startElement(uri, localName, qName, atts);
		}

		@Override
		public void setDocumentLocator(Locator locator) {
			next.setDocumentLocator(locator);
		}

		@Override
		public void startDocument() throws SAXException {
			next.startDocument();
		}

		@Override
		public void endDocument() throws SAXException {
			next.endDocument();
		}

		@Override
		public void startPrefixMapping(String prefix, String uri) throws SAXException {
			next.startPrefixMapping(prefix, uri);
		}

		@Override
		public void endPrefixMapping(String prefix) throws SAXException {
			next.endPrefixMapping(prefix);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			next.endElement(uri, localName, qName);
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			next.characters(ch, start, length);
		}

		@Override
		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			next.ignorableWhitespace(ch, start, length);
		}

		@Override
		public void processingInstruction(String target, String data) throws SAXException {
			next.processingInstruction(target, data);
		}

		@Override
		public void skippedEntity(String name) throws SAXException {
			next.skippedEntity(name);
		}
	}
}

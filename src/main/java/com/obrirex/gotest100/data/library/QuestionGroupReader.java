/*
 * Builds a QuestionGroup by pulling XML events from the source stream, which is read plain in
 * debug builds and decrypted otherwise. A library start tag fills the group's fields, a question
 * tag starts a Question and an answer tag starts an Option. The matching end tags add the option
 * to the current question and the question to the group's list. Any parse or number error discards
 * the whole group, and the temp file is deleted either way.
 */
package com.obrirex.gotest100.data.library;

import android.util.Xml;

import com.obrirex.gotest100.ui.ApplicationEx;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a question group from an XML asset.
 */
public final class QuestionGroupReader extends AbstractQuestionGroupSource {
	public QuestionGroupReader(String path) {
		super(path);
	}
	
	public final QuestionGroup load() {
		QuestionGroup group = null;
		
		Question question = null;
		Option option = null;
		QuestionGroup xGroup = null;
		List qList = null;
		
		XmlPullParser parser = Xml.newPullParser();
		try {
			// Debug builds read the asset unencrypted; other builds first decrypt it into a temp
			// file, which is removed after parsing.
			if (ApplicationEx.isDebugEnabled())
				parser.setInput(openSource(), null);
			else
				parser.setInput(openDecrypted(), null);
			
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT: {
						// The group is created at document start, so the list that question end
						// tags add to exists before any tag arrives.
						xGroup = new QuestionGroup();
						qList = xGroup.questions;
						group = xGroup;
						break;
					}
					
					case XmlPullParser.START_TAG: {
						final String name = parser.getName();
						if (name.equals("question")) {
							question = new Question();
							// id, type and score must be present integers; a missing or
							// non-numeric value throws NumberFormatException, and the load returns
							// null.
							question.localId = Integer.parseInt(parser.getAttributeValue(null, "id"));
							question.type = Integer.parseInt(parser.getAttributeValue(null, "type"));
							question.score = Integer.parseInt(parser.getAttributeValue(null, "score"));
							question.description = parser.getAttributeValue(null, "description");
							question.descriptionPic = parser.getAttributeValue(null, "description_pic");
							question.comment = parser.getAttributeValue(null, "comment");
							question.commentPic = parser.getAttributeValue(null, "comment_pic");
						} else if (name.equals("answer")) {
							option = new Option();
							option.description = parser.getAttributeValue(null, "description");
							option.descriptionPic = parser.getAttributeValue(null, "description_pic");
							option.name = parser.getAttributeValue(null, "name");
							// parseBoolean yields true only for the text true in any case, so a
							// missing attribute means not checked.
							option.checked = Boolean.parseBoolean(parser.getAttributeValue(null, "checked"));
						} else if (name.equals("library")) {
							xGroup.id = Integer.parseInt(parser.getAttributeValue(null, "id"));
							xGroup.description = parser.getAttributeValue(null, "description");
							xGroup.name = parser.getAttributeValue(null, "name");
						}
						break;
					}
					
					case XmlPullParser.END_TAG: {
						final String name = parser.getName();
						if (name.equals("library")) {
							
						} else if (name.equals("question")) {
							// An answer must sit inside a question, because its end tag adds the
							// option to the question currently open.
							qList.add(question);
							question = null;
						} else if (name.equals("answer")) {
							question.options.add(option);
							option = null;
						}
						break;
					}
					
					default:
						break;
				}
				
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			group = null;
		}
		// Runs after success and failure alike, removing the decrypted temp file.
		deleteTempFile();
		return group;
	}
}

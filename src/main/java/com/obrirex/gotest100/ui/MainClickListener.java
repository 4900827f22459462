/*
 * Handles clicks on every MainActivity option button by the integer type in its ButtonTag. Types 0
 * and 1 open store pages, 2 reopens the last exam when one was saved, and 3 and 4 open the help
 * and about screens. Type 5 starts a simulation exam once MainActivity.checkAppWall allows it, 6
 * stores the chosen category and shows MainActivity's dialog 0, and 7 shows the app wall. Any
 * other type does nothing. The tag must be a ButtonTag, and types 5 and 6 also need the matching
 * data object.
 */
package com.obrirex.gotest100.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.exam.config.ExamCategory;
import com.obrirex.gotest100.exam.config.SimulationCategory;
import com.obrirex.gotest100.log.Logger;

final class MainClickListener implements View.OnClickListener 
{
    private MainActivity activity;

    MainClickListener(final MainActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View button) 
    {
        final ButtonTag tag = (ButtonTag)button.getTag();
        
        switch(tag.type)
        {
            // 打分按钮
            case 0:
            {
                String currentPackageName = this.activity.getPackageName();
                Logger.logDebug("package name " + currentPackageName);
                
                final String url = "market://details?id=" + currentPackageName;
                
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
                catch(Exception e)
                {
                    // A failed launch, such as no installed app handling market: links, is logged
                    // and reported in a toast through the application context.
                    e.printStackTrace();
                    
                    final Context context = ApplicationEx.getAppContext();
                    Toast.makeText(context, 
                            context.getString(StringRes.rate_failed), 
                            Toast.LENGTH_LONG).show();
                }
                
                break;
            }

            case 1:
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens a store search for the publisher's apps; a failure is handled the same
                    // way as for rating.
                    intent.setData(Uri.parse("market://search?q=pub:\"Sample%20Publisher\""));
                    activity.startActivity(intent);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    final Context context = ApplicationEx.getAppContext();
                    Toast.makeText(context, 
                            context.getString(StringRes.developer_page_failed), 
                            Toast.LENGTH_LONG).show();
                }
                
                break;
            }
            
            // 最后结果按钮
            case 2:
            {
                final Context context = ApplicationEx.getAppContext();
                
                // A saved "questionlist" string in the "test_and_result" preferences marks a
                // stored exam; only then does ExamActivity open with type 2, and otherwise a short
                // toast says there is none.
                final SharedPreferences preferences = context.getSharedPreferences("test_and_result", Context.MODE_PRIVATE);
                boolean result = preferences.getString("questionlist", null) != null;
                
                if(result)
                {
                    Intent examIntent = new Intent(this.activity, ExamActivity.class);
                    examIntent.putExtra("type", 2);
                    this.activity.startActivity(examIntent);
                }
                else
                {
                    Toast.makeText(this.activity, 
                            StringRes.no_last_exam, 
                            Toast.LENGTH_SHORT).show();
                }
                
                break;
            }
            
            // 帮助按钮
            case 3:
            {
                Intent intent = new Intent(this.activity, HelpActivity.class);
                // Help and About both receive the info string as their title extra.
                intent.putExtra("title", activity.getString(StringRes.info));
                activity.startActivity(intent);
                break;
            }
            
            // 关于按钮
            case 4:
            {
                Intent intent = new Intent(this.activity, AboutActivity.class);
                intent.putExtra("title", activity.getString(StringRes.info));
                activity.startActivity(intent);
                break;
            }
            
            case 5:
            {
                // A negative result means the wall is still locked, so the exam does not start;
                // checkAppWall has already shown the toast.
                if(MainActivity.checkAppWall(this.activity) >= 0)
                {
                    // The tag data must be a SimulationCategory; its id goes to ExamActivity with
                    // type 0 and test mode 0.
                    final SimulationCategory simulationCategory = (SimulationCategory)tag.data;
                    final Intent intent = new Intent(this.activity, ExamActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("test_mode", 0);
                    intent.putExtra("category_id", simulationCategory.getId());
                    
                    this.activity.startActivity(intent);
                }
                
                break;
            }
            
            case 6:
            {
                //select modules
                this.activity.selectedCategory = (ExamCategory)tag.data;
                this.activity.showDialog(0);
                break;
            }
            
            case 7:
            {
                AdManager.showAppWall(this.activity);
                break;
            }
        }
    }
}

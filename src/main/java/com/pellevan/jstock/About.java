package com.pellevan.jstock;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class About extends JFrame {

 /**
  * Created in the constructor; license() appends to it, so it must exist before that call.
  */
 JTextArea text;

 //----------------------------------------
 public About() {
   
   super("License");
   
   JPanel pan = new JPanel();
   pan.setLayout(new FlowLayout());
   getContentPane().add (pan,BorderLayout.CENTER);
   
   text = new JTextArea ("                                              jStock\n");
   // Word wrapping only takes effect when line wrap is turned on, which is not done here, so lines
   // break only at the "\n" characters in the appended strings.
   text.setWrapStyleWord (true);
   text.setEditable (false);
   text.append("                      (C) Copyright 2000 - 2003, Alex Sample, Acme Labs\n\n");
   license();
   pan.add (text);
   
      getContentPane().add(pan, BorderLayout.CENTER);

      // pack() sizes the frame to the text area's preferred size, so the window grows with the
      // longest appended line.
      pack();
      setVisible(true);
 }

 /**
  * Appends the license terms after the heading lines; each call adds another full copy, and the
  * constructor calls it once.
  */
 public void license () {
   text.append(" Redistribution and use in source and binary forms, with or without\n" );
   text.append(" modification, are permitted provided that the following conditions\n" );
   text.append(" are met:\n\n" );

   text.append(" 1. Redistributions of source code must retain the above copyright\n" );
   text.append("     notice, this list of conditions and the following disclaimer.\n\n" );

   text.append(" 2. Redistributions in binary form must reproduce the above\n" );
   text.append("     copyright notice, this list of conditions and the following\n" );
   text.append("     disclaimer in the documentation and/or other materials\n" );
   text.append("     provided with the distribution.\n\n" );

   text.append(" 3. Neither the name of Acme Labs nor the names of its \n" );
   text.append("     contributors may be used to endorse or promote products\n" );
   text.append("     derived from this software without specific prior written\n" );
   text.append("     permission.\n\n" );

   text.append(" THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND \n" );
   text.append(" CONTRIBUTORS \"AS IS\" AND ANY EXPRESS OR IMPLIED WARRANTIES, \n" );
   text.append(" INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF \n" );
   text.append(" MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE ARE \n" );
   text.append(" DISCLAIMED. IN NO EVENT SHALL THE COPYRIGHT OWNER OR \n" );
   text.append(" CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, \n" );
   text.append(" SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT \n" );
   text.append(" NOT LIMITED TO, PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; \n" );
   text.append(" LOSS OF USE, DATA, OR PROFITS; OR BUSINESS INTERRUPTION) \n" );
   text.append(" HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, WHETHER IN \n" );
   text.append(" CONTRACT, STRICT LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR \n" );
   text.append(" OTHERWISE) ARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, \n" );
   text.append(" EVEN IF ADVISED OF THE POSSIBILITY OF SUCH DAMAGE. \n" );
   text.append(" \n" );
 }
  
}

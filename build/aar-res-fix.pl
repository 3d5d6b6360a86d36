#!/usr/bin/perl
# Makes AAR resources acceptable to Debian's aapt 1 (AARs are built for aapt2 after a Gradle resource merge).
# Usage: aar-res-fix.pl RESDIR...   (in aapt -S priority order; edits values*/*.xml in place)
use strict;
use warnings;

my %owner;   # enum/flag attr name -> the res dir (library) that defined it first
for my $res (@ARGV) {
    for my $f (sort glob("$res/values*/*.xml")) {
        open my $in, '<', $f or die "$f: $!";
        my $x = do { local $/; <$in> };
        close $in;
        my $orig = $x;
        # 1. aapt 1 lacks the <id name="x"/> short form: write <item type="id" name="x"/>
        $x =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        $x =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        # 2. aapt 1 refuses a format on a framework attr: <attr format="dimension" name="android:translationX"/>
        $x =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
        $x =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
        # 3. an enum/flag attr defined by two libraries (androidx.core and support-compat, say):
        #    aapt 1 calls that "incompatible format"; the first definition stays, later ones become references
        $x =~ s{(<attr\b([^>]*?)(?<!/)>(.*?)</attr>)}{
            my ($whole, $attrs, $body) = ($1, $2, $3);
            my ($n) = $attrs =~ /\bname="([^"]+)"/;
            (defined $n && $body =~ /<(?:enum|flag)\b/ && ($owner{$n} //= $res) ne $res) ? qq{<attr name="$n"/>} : $whole
        }gse;
        if ($x ne $orig) {
            open my $out, '>', $f or die "$f: $!";
            print $out $x;
            close $out;
        }
    }
}
